/*
 * Shows the user's coin totals (overall, available and used) fetched from Rest, with an action-bar
 * button that opens the coin record list. The values are fetched in onCreate and again in
 * onRestart, so coming back from another screen refreshes them.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.CoinMoneyStat;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_yh_coin)
public class MyCoinActivity extends BaseActivity {

	@Inject
	ActionBarController actionBarController;

	@Inject
	Rest rest;

	@InjectView(R.id.addUpCoin)
	TextView addUpCoin;

	@InjectView(R.id.coinAuont)
	TextView coinAuont;

	@InjectView(R.id.allocatedCoin)
	TextView allocatedCoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController
				.setTitle("我的悦享币")
				.setActionBarLeft(0, null)
				.setActionBarRight("记录", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MyCoinActivity.this,MyCoinMoneyActivity.class));
					}
				});

		init();
		getData();
	}

	void getData() {
		rest.coinMoneyStat(new ResponseListener<CoinMoneyStat>(this){
			@Override
			protected void onSuccess(CoinMoneyStat stat) {
				addUpCoin.setText(String.valueOf(stat.total));
				coinAuont.setText(String.valueOf(stat.available));
				allocatedCoin.setText(String.valueOf(stat.used));
			}
		});
	}

	void init() {

	}

	@Override
	protected void onRestart() {
		getData();
		super.onRestart();
	}

	/**
	 * Click handler that opens CoinConversionActivity, passing the available amount as currently
	 * displayed in coinAuont as a CharSequence extra named myCoin.
	 */
	public void convetr(View view){
		startActivity(new Intent(this,CoinConversionActivity.class).putExtra("myCoin", coinAuont.getText()));
	}
}
