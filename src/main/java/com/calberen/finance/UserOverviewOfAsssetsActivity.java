/*
 * Shows the signed-in user's asset totals and opens a detail screen for each total. onCreate fills
 * the labels at once from the cached UserAccount.account. onPostResume fetches the account again
 * whenever the user is logged in and replaces both the account field and the labels. go dispatches
 * on the tapped layout's id and reads figures from account for the revenue screen, while the two
 * record screens share startIntnet with a type of 1 or 2.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.models.UserAccount;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.user_overview_assets)
public class UserOverviewOfAsssetsActivity extends com.calberen.finance.base.BaseActivity 
{
	@Inject	Rest rest;
	
	@Inject	ActionBarController actionBarController;
	
	
	@InjectView(R.id.totalAssets)	TextView totalLabel;
	@InjectView(R.id.totalRevenue)	TextView totalRevenue;
	@InjectView(R.id.accumulated)	TextView accumulated;
	@InjectView(R.id.cumulative)	TextView cumulative;
	@InjectView(R.id.withdrawals)	TextView withdrawals;
	

	Intent intent;
	/**
	 * Source of the extras that go sends; holds the cached account until a server answer replaces
	 * it.
	 */
	UserAccount account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		actionBarController
			.setActionBarLeft(0, null)
			.setTitle("我的资产");
		
		account = UserAccount.account;
		setData(UserAccount.account);
	}
	
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on every resume, not only the first, so coming back from a detail screen refreshes
		// the figures.
		if(UserAccount.isLogin()){
			rest.account(new ResponseListener<UserAccount>(this) {

				@Override
				protected void onSuccess(UserAccount ua) 
				{
					account = ua;
					setData(ua);
				}
				
			});
		}
	}


	void setData(UserAccount acc)
	{
		// Each value shows two decimals in the device's default locale, so 1234.5 becomes 1234.50.
		totalLabel.setText(String.format("%.02f", acc.total_amount));
		totalRevenue.setText(String.format("%.02f", acc.total_interest));
		accumulated.setText(String.format("%.02f", acc.total_invest));
		cumulative.setText(String.format("%.02f", acc.total_recharge));
		withdrawals.setText(String.format("%.02f", acc.total_cash));
	}


	public void go(View v) 
	{
		switch(v.getId())
		{
		case R.id.totalAssetsLayout:
			startActivity(intent = new Intent(this, MyAssetActivity.class));
			break;
		case R.id.totalRevenueLayout:
			// The revenue screen reads profitCollect and profitUncollected as float extras and
			// adds them for its total.
			startActivity(intent = new Intent(this, UserTotalRevenueActivity.class)
				.putExtra("total_amount", account.total_amount)
				.putExtra("profitCollect", account.total_interest_received)
				.putExtra("profitUncollected", account.interest_await));
			break;
		case R.id.accumulatedLayout:
			startActivity(new Intent(this, InvestmentRecordActivity.class));
			break;
		case R.id.cumulativeLayout:
			// Type 1 opens the financial records for the cumulative line and type 2 opens them for
			// withdrawals.
			startIntnet(1);
			
			break;
		case R.id.withdrawalsLayout:
			startIntnet(2);
			
			break;
		}
	}
	
	void startIntnet(int type)
	{
		startActivity(intent = new Intent(this, FinancialRecordActivity.class)
			.putExtra("type", type));
	}
}
