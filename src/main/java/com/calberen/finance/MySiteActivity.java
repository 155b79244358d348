/*
 * Shows the user's saved address, or only an add button when there is none. getData loads the
 * address in onCreate and again in onRestart, so returning from AddMySite refreshes the screen.
 * addSite opens AddMySite with addressState 0 to create an address. amend opens it with
 * addressState 1 and the current fields, taken from userSite as stored by getData.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.UserSite;
import com.calberen.finance.models.UserSiteAddress;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_site)
public class MySiteActivity extends BaseActivity {

	@InjectView(R.id.mySiteButton)
	Button mySiteButton;
	@InjectView(R.id.myUserName)
	TextView name;
	@InjectView(R.id.myUserPhone)
	TextView phone;
	@InjectView(R.id.myUserSite)
	TextView site;
	@InjectView(R.id.mySiteImg)
	LinearLayout mySiteImg;
	@InjectView(R.id.UserSiteLayout)
	LinearLayout layout;

	@Inject
	Rest rest;
	@Inject
	ActionBarController actionBarController;

	/**
	 * Set only when the server reports a saved address; amend reads it, so it needs that answer
	 * first.
	 */
	UserSite userSite;

	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setActionBarLeft(0, null);
		actionBarController.setTitle("我的地址");
		getData();
	}

	void getData() {
		rest.getUserSite(new ResponseListener<UserSiteAddress>(this) { //获取地址接口
			@Override
			protected void onSuccess(UserSiteAddress response) {
				// address == 1 means a saved address exists and is shown in place of the add
				// button. Otherwise only the add button is made visible.
				if (response.address == 1) {
					layout.setVisibility(View.VISIBLE);
					mySiteButton.setVisibility(View.GONE);
					name.setText(response.data.recipients);
					phone.setText(response.data.mobile);
					// Shown as "province-city-area address".
					site.setText(response.data.province + "-" + response.data.city + "-" + response.data.area + " " + response.data.address);
					userSite = response.data;
				} else {
					mySiteButton.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Takes a View, the signature Android uses for a handler named in a layout's onClick
	 * attribute.
	 */
	public void addSite(View view) {
		intent.putExtra("addressState", 0);
		intent.setClass(this, AddMySite.class);
		startActivity(intent);
	}

	public void amend(View view) {
		intent.putExtra("addressState", 1);
		intent.putExtra("name", userSite.recipients);
		intent.putExtra("phone", userSite.mobile);
		intent.putExtra("address", userSite.address);
		// The region is passed as one "province-city-area" string, alongside the separate numeric
		// ids.
		intent.putExtra("city", userSite.province + "-" + userSite.city + "-" + userSite.area);
		// The ids are stored as text and parsed here; Integer.valueOf throws if one is not a
		// number.
		intent.putExtra("province_id", Integer.valueOf(userSite.province_id));
		intent.putExtra("city_id", Integer.valueOf(userSite.city_id));
		intent.putExtra("area_id", Integer.valueOf(userSite.area_id));
		intent.setClass(this, AddMySite.class);
		startActivity(intent);
	}

	//刷新当前页面
	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}
}
