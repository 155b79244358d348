package com.calberen.finance.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.calberen.finance.Constants;

/**
 * Static typed access to the single SharedPreferences file named by Constants.PrefName. put
 * chooses the setter from the runtime type of the value, and get chooses the getter from the type
 * of the default, so an int is read back with an Integer default such as get(ctx, "k", 0). Types
 * other than Integer, Boolean, Float and Long are stored as their toString text.
 */
public class GraduallyTransferSputil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constants.PrefName, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Double and other types are stored as strings; in SharedPreferences a null string
			// amounts to removing the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = prefs(context);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// A String or null default reads the value as a string.
		return sp.getString(key, (String) defaultValue);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().apply();
	}
}
