/*
 * Reads and writes single string values in named private SharedPreferences files; writes use
 * apply, which is asynchronous, and a missing key reads back as an empty string.
 */
package com.calberen.finance;

import android.content.Context;

import com.google.inject.Inject;

public class PreferencesController {

	@Inject
	Context context;

	public void writeDiskString(String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public String getDiskString(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}
}
