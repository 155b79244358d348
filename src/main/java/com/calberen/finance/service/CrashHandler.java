/*
 * Logs every uncaught exception under the app's package name, then passes it on to whichever
 * handler was the default before init. Nothing is installed until init is called with a context.
 */
package com.calberen.finance.service;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String tag;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		tag = context.getPackageName();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(tag, "Uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
