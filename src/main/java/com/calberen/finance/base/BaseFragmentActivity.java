/*
 * Each screen built on this class gets the push agent from UmPush when it is created, calls enable
 * and onAppStart on it, then turns on debug mode.
 */
package com.calberen.finance.base;

import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.calberen.finance.moudles.UmPush;

public class BaseFragmentActivity extends BasisActivity {
	private static final String TAG = BaseFragmentActivity.class.getName();
	PushAgent mPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPush = UmPush.getPushAgent(this);

		mPush.enable();
		mPush.onAppStart();
		mPush.setDebugMode(true);

	}
}
