/*
 * Replaces the standard action bar of every subclass with the custom R.layout.actionbar view,
 * hiding the home icon and title so that only the custom view shows.
 */
package com.calberen.finance.base;

import android.app.ActionBar;
import android.os.Bundle;

import com.calberen.finance.R;

import roboguice.activity.RoboFragmentActivity;

public class BasisActivity extends RoboFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar);
	}
}
