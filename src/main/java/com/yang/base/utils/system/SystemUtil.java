/*
 * Turns a path string or File into a Uri: a FileProvider content Uri on API 24 and up, a plain
 * file Uri below; any other input yields null.
 */
package com.yang.base.utils.system;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class SystemUtil
{
	private SystemUtil()
	{
	}

	public static Uri getFileUri(Context context, Object obj)
	{
		File file = null;
		Uri uri = null;
		if (obj instanceof String)
		{
			file = new File(obj.toString());
		}
		else if (obj instanceof File)
		{
			file = (File) obj;
		}
		if (file != null)
		{
			if (Build.VERSION.SDK_INT >= 24)
			{
				// getUriForFile throws if no provider with this authority is declared.
				uri = FileProvider.getUriForFile(context, "com.fennoria.zhanshang.fileprovider", file);
			}
			else
			{
				uri = Uri.fromFile(file);
			}
		}
		return uri;
	}
}
