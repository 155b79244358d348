/*
 * Shows received and pending interest passed in by the launching screen, together with their sum
 * as the total. Both values come from float extras that default to 0, so a missing extra shows
 * 0.00, and each label is formatted with two decimals in the default locale.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.widget.TextView;

import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.user_total_revenue)
public class UserTotalRevenueActivity extends com.calberen.finance.base.BaseActivity 
{
	
	@InjectView(R.id.profitCollect)	TextView profitCollect;
	@InjectView(R.id.profitUncollected)	TextView profitUncollected;
	@InjectView(R.id.totalAssets)	TextView totalAssets;
	
	@Inject	ActionBarController actionBarController;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		actionBarController
			.setTitle("总收益")
			.setActionBarLeft(0, null);
		
		// The total is the sum of the two extras, for example 10.25 received plus 4.75 pending
		// shows 15.00.
		totalAssets.setText(String.format("%.02f", getIntent().getFloatExtra("profitCollect", 0) + getIntent().getFloatExtra("profitUncollected", 0)));
		profitCollect.setText(String.format("%.02f", getIntent().getFloatExtra("profitCollect", 0)));
		profitUncollected.setText(String.format("%.02f", getIntent().getFloatExtra("profitUncollected", 0)));
	}
}
