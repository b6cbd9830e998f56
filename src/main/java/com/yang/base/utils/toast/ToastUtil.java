/*
 * Shows short system toasts from the application context through normal, success and error
 * helpers, each taking text or a string resource id that is resolved first.
 */
package com.yang.base.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.yang.base.R;
import com.yang.base.base.BaseApp;
import com.yang.base.utils.system.DensityUtil;

public final class ToastUtil
{
	private static Toast mToast;
	private static long mShowTime;

	private ToastUtil()
	{
	}

	private static void show(Context pContext, @DrawableRes int drawableSrc, CharSequence text)
	{
		// Null or empty text shows nothing, so an empty resource string is silently skipped.
		if (text == null || text.length() == 0)
			return;
		Toast.makeText(pContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds a toast from toast_layout placed at the bottom, lifted by 50 dp converted to pixels
	 * through DensityUtil.
	 */
	private static Toast getToast(Context pContext)
	{
		View view = LayoutInflater.from(pContext).inflate(R.layout.toast_layout, null);
		Toast mToast = new Toast(pContext);
		mToast.setView(view);
		mToast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(50));
		return mToast;
	}

	private static String getString(@StringRes int resId)
	{
		// Needs the application context from BaseApp to be set before any resource-id variant is
		// called.
		return BaseApp.getAppContext().getString(resId);
	}

	public static void normal(CharSequence text)
	{
		show(BaseApp.getAppContext(),R.mipmap.toast_info, text);
	}

	public static void normal(@StringRes int resId)
	{
		normal(getString(resId));
	}

	public static void success(CharSequence text)
	{
		show(BaseApp.getAppContext(), R.mipmap.toast_suc, text);
	}

	public static void success(@StringRes int resId)
	{
		success(getString(resId));
	}

	public static void error(CharSequence text)
	{
		show(BaseApp.getAppContext(),R.mipmap.toast_err, text);
	}

	public static void error(@StringRes int resId)
	{
		error(getString(resId));
	}
}
