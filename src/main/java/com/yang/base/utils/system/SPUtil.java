/*
 * Wraps one private SharedPreferences file behind static helpers that store and read primitives,
 * strings and JSON string lists. The file is opened lazily from the application context. Single
 * values are written with apply when the Editor exposes it, found once by reflection, and with
 * commit otherwise. clearLoginInfo removes a fixed set of session keys one at a time, each with
 * its own edit.
 */
package com.yang.base.utils.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yang.base.base.BaseApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SPUtil
{

	/**
	 * Opens the preferences on first use, so the application context must already be available by
	 * then.
	 */
	private final static SharedPreferences getSP()
	{
		if (mSP == null)
			mSP = BaseApp.getAppContext().getSharedPreferences("zhanshang", Context.MODE_PRIVATE);
		return mSP;
	}

	private static SharedPreferences mSP;


	private SPUtil()
	{
	}


	public static void put(String key, Object obj)
	{
		if (obj == null)
		{
			return;
		}
		SharedPreferences.Editor editor = getSP().edit();
		// The runtime class picks the setter; any other object is stored as its toString text,
		// e.g. a Double 1.5 becomes the string "1.5".
		if (obj instanceof String)
			editor.putString(key, (String) obj);
		else if (obj instanceof Integer)
			editor.putInt(key, (Integer) obj);
		else if (obj instanceof Boolean)
			editor.putBoolean(key, (Boolean) obj);
		else if (obj instanceof Float)
			editor.putFloat(key, (Float) obj);
		else if (obj instanceof Long)
			editor.putLong(key, (Long) obj);
		else
			editor.putString(key, obj.toString());
		SPCompat.apply(editor);
	}

	/**
	 * The default's class picks the getter, so it must match the stored type; a null default or
	 * another class returns null.
	 */
	public static Object get(String key, Object defaultObj)
	{
		SharedPreferences sp = getSP();
		if (defaultObj instanceof String)
			return sp.getString(key, (String) defaultObj);
		else if (defaultObj instanceof Integer)
			return sp.getInt(key, (Integer) defaultObj);
		else if (defaultObj instanceof Boolean)
			return sp.getBoolean(key, (Boolean) defaultObj);
		else if (defaultObj instanceof Float)
			return sp.getFloat(key, (Float) defaultObj);
		else if (defaultObj instanceof Long)
			return sp.getLong(key, (Long) defaultObj);
		else
			return null;
	}


	public static void remove(String key)
	{
		SharedPreferences.Editor editor = getSP().edit();
		editor.remove(key);
		SPCompat.apply(editor);
	}

	// 缓存list
	public static <T> void put(String key, List<T> list)
	{
		// Serialized with Gson into one JSON string and saved with apply directly rather than
		// through SPCompat; a null list is ignored.
		if (list != null)
		{
			SharedPreferences mSp = getSP();
			List<T> datalist = list;
			Gson gson = new Gson();
			String value = gson.toJson(datalist);
			mSp.edit().putString(key, value).apply();
		}
	}

	//获取list
	public static List<String> getList(String key)
	{
		SharedPreferences mSp = getSP();
		List<String> value = new ArrayList<>();
		String resultValue = mSp.getString(key, null);
		// A missing or empty value yields a new empty list instead of null.
		if (TextUtils.isEmpty(resultValue))
		{
			return value;
		} else
		{
			Gson gson = new Gson();
			// The anonymous TypeToken keeps the List<String> element type available to Gson at run
			// time.
			value = gson.fromJson(resultValue, new TypeToken<List<String>>()
			{
			}.getType());
			return value;
		}
	}

	//清除所有缓存
	public static void clearAll()
	{
		SharedPreferences.Editor editor = getSP().edit();
		editor.clear();
		SPCompat.apply(editor);
	}

	public static void clearLoginInfo()
	{
		remove("expireTime");
		remove("exhibitorId");
		remove("isExhibitor");
		remove("storeId");
		remove("isStore");
		remove("USER_AVATAR");
		remove("USER_NAME");
		remove("USER_ID");
		remove("storeName");

		remove ("auto_reply");
		remove("applyFriendCount");
		remove("friendList");

	}


	private static class SPCompat
	{
		/**
		 * Resolved once when SPCompat loads; null means apply was not found and commit is used.
		 */
		private static final Method mApplyMethod = findApplyMethod();


		private static Method findApplyMethod()
		{
			try
			{
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			return null;
		}

		public static void apply(SharedPreferences.Editor editor)
		{
			if (mApplyMethod != null)
			{
				try
				{
					mApplyMethod.invoke(editor);
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				} catch (IllegalAccessException e)
				{
					e.printStackTrace();
				} catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
				// Returns after the reflective call even if invoke threw, so commit is not tried
				// as a fallback.
				return;
			}
			editor.commit();
		}
	}
}
