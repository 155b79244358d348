/*
 * Shows the user's asset breakdown: a donut chart of available balance, vouchers, pending returns
 * and frozen funds, with the formatted amounts beside it. onCreate sets up the action bar and
 * calls data(). data() fetches the account through Rest and hands the response to setData, which
 * fills the chart and labels. jump is the click handler for the amount rows: it either opens
 * another screen or expands and collapses the pending-returns and frozen-funds detail lists,
 * swapping the arrow after the amount.
 */
package com.calberen.finance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.MultiSeriesDonutGraph;
import com.calberen.finance.Tools.MultiSeriesDonutSlice;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.UserAccount;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_asset)
public class MyAssetActivity extends BaseActivity {

	@InjectView(R.id.pieChart)
	MultiSeriesDonutGraph pieChart;

	@InjectView(R.id.useBalance)
	TextView useBalance;

	@InjectView(R.id.vouchers)
	TextView vouchers;

	@InjectView(R.id.balance)
	TextView balance;// 待收本息

	@InjectView(R.id.freezing)
	TextView freezing;// 冻结资金

	@InjectView(R.id.investmentFreezing)
	TextView investment;// 投资冻结

	@InjectView(R.id.extractionFreezing)
	TextView extraction;// 提现冻结

	@InjectView(R.id.balancePrincipal)
	TextView principal;// 待收本金

	@InjectView(R.id.balanceProfit)
	TextView profit;// 待收收益

	@InjectView(R.id.freezingDetails)
	LinearLayout freezingDetails;// 冻结资金收缩列表

	@InjectView(R.id.balanceDetails)
	LinearLayout balanceDetails;// 代收收益收缩列表

	@Inject
	ActionBarController actionBarController;

	@Inject
	Rest rest;

	/**
	 * Seeded from the static UserAccount.account in onCreate, then replaced by the fetched account
	 * once the request succeeds.
	 */
	private UserAccount account;

	/**
	 * bArrows and fArrows hold the formatted amount without an arrow, so jump can redraw the label
	 * with either the collapsed or the expanded arrow.
	 */
	private String bArrows;// 待收本息金额，显示时后接箭头
	private String fArrows;
	/**
	 * Recomputed from balanceDetails' visibility on every jump call, so its starting value is not
	 * read by the code here.
	 */
	boolean isBalance = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setActionBarLeft(0, null).setTitle("资产概览");
		account = UserAccount.account;

		data();
	}

	void data() {
		rest.account(new ResponseListener<UserAccount>(this) {
			protected void onSuccess(UserAccount ua) {
				MyAssetActivity.this.account = ua;
				setData(account);
			}
		});
	}

	void setData(UserAccount acc) {

		// 图表初始化
		pieChart.setMoney(String.format("%.02f", acc.total_amount));

		// When all four amounts are zero, the chart gets one placeholder slice of value 1 so it
		// still has a slice; otherwise it gets one slice per amount.
		if (acc.balance_avalible == 0 && acc.ticket_amount == 0
				&& acc.total_await == 0 && acc.total_frost == 0) {

			MultiSeriesDonutSlice slices = new MultiSeriesDonutSlice();
			slices.setColor(Color.parseColor("#dadada"));
			slices.setValue(1f);
			pieChart.addSlice(0, slices);

		} else {

			MultiSeriesDonutSlice slice = new MultiSeriesDonutSlice();
			slice.setColor(Color.parseColor("#D97A80"));
			// Amounts are scaled by 100 before becoming slice values, so a balance of 12.34 gives
			// a value of about 1234. The four slices keep the same proportions as the amounts.
			slice.setValue(acc.balance_avalible * 100);
			pieChart.addSlice(0, slice);

			MultiSeriesDonutSlice slice2 = new MultiSeriesDonutSlice();
			slice2.setColor(Color.parseColor("#5AB1EF"));
			slice2.setValue(acc.ticket_amount * 100);
			pieChart.addSlice(0, slice2);

			MultiSeriesDonutSlice slice3 = new MultiSeriesDonutSlice();
			slice3.setColor(Color.parseColor("#B6A2DE"));
			slice3.setValue(acc.total_await * 100);
			pieChart.addSlice(0, slice3);

			MultiSeriesDonutSlice slice6 = new MultiSeriesDonutSlice();
			slice6.setColor(Color.parseColor("#2EC7C9"));
			slice6.setValue(acc.total_frost * 100);
			pieChart.addSlice(0, slice6);

		}
		// Labels use two decimals, so 5 becomes 5.00. Tappable rows get the right-pointing arrow
		// that marks them as collapsed or as links.
		useBalance.setText(String.format("%.02f", acc.balance_avalible) + "＞");
		vouchers.setText(String.format("%.02f", acc.ticket_amount) + "＞");
		bArrows = String.format("%.02f", acc.total_await);
		balance.setText(bArrows+"＞");
		fArrows = String.format("%.02f", acc.total_frost);
		freezing.setText(fArrows+"＞");
		investment.setText(String.format("%.02f", acc.invest_frost));
		extraction.setText(String.format("%.02f", acc.cash_frost));
		profit.setText(String.format("%.02f", acc.interest_await));
		principal.setText(String.format("%.02f", acc.capital_await));

	}

	public void jump(View v) {
		// Visibility is read before the switch, so each flag holds the state before this tap. A
		// visible list (true) is hidden and gets the right arrow back; a hidden list is shown with
		// the down arrow.
		boolean isFreezing = freezingDetails.getVisibility() == View.VISIBLE ? true
				: false;
		 isBalance = balanceDetails.getVisibility() == View.VISIBLE ? true
				: false;
		switch (v.getId()) {
		// The balance-available and voucher rows navigate away instead of expanding. Ids not
		// listed reach default and do nothing.
		case R.id.useBalance:
			startActivity(new Intent(this, FinancialRecordActivity.class));
			break;
		case R.id.vouchers:
			startActivity(new Intent(this, MyVoucherActivity.class));
			break;
		case R.id.balance:
			balanceDetails.setVisibility(isBalance ? View.GONE : View.VISIBLE);
			balance.setText((isBalance)? bArrows+"＞":bArrows+"∨");

			break;
		case R.id.freezing:
			freezingDetails.setVisibility(isFreezing ? View.GONE : View.VISIBLE);
			freezing.setText((isFreezing)? fArrows+"＞":fArrows+"∨");
			break;
		default:
			break;
		}
	}

}
