/*
 * Shows the payment records for the item whose id arrives in the intent extra "id", in a
 * pull-to-refresh list. Each pull-down reloads the whole list and replaces the previous rows, and
 * a pull-up does nothing.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.PayInterest;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pay_interest)
public class PayInterestActivity extends BaseActivity implements OnPullListener {
	@Inject
	ActionBarController actionBarController;
	private String id;
	@InjectView(R.id.listPayInterest)
	ListView listView;
	@InjectView(R.id.refreshLayout)
	CustomPtrRefresh refreshLayout;
	@Inject
	Rest rest;

	private Adapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setTitle("付息记录").setActionBarLeft(0,
				null);
		id = getIntent().getStringExtra("id");
		refreshLayout.setListener(this);
		// The adapter is created before the refresh starts, because the success callback writes
		// into its dataSource.
		adapter = new Adapter();
		refreshLayout.manualRefresh();
		listView.setAdapter(adapter);
	}

	/**
	 * There is no paging: every response holds the full record list for the id.
	 */
	public void refresh() {
		rest.payInterests(id,new ResponseListener<Paging<PayInterest>>(this) {
			@Override
			protected void showProgress() {
			}

			@Override
			protected void onSuccess(Paging<PayInterest> records) {
				// The old rows are cleared first so that a repeated pull-down does not duplicate
				// them.
				adapter.dataSource.clear();
				adapter.dataSource.addAll(records.data);
				refreshLayout.stopRefresh();
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onComplete() {
				refreshLayout.stopRefresh();
			}
		});
	}

	@Override
	public void onPullDown() {
		refresh();
	}

	@Override
	public void onPullUp() {

	}

	public class Adapter extends DataAdapter<PayInterest> {
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.pay_item, null);
				holder = new ViewHolder();
				holder.numLabel = (TextView) convertView.findViewById(R.id.numLabel);
				holder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);
				// The field named moneyLabel is bound to the whetherPay view and shows the payment
				// status.
				holder.moneyLabel = (TextView) convertView.findViewById(R.id.whetherPay);
				holder.cycleNO = (TextView) convertView.findViewById(R.id.cycleNO);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PayInterest pay = dataSource.get(position);
			// Formats the amount with two decimals using the default locale. For example, 12.5
			// becomes "12.50元".
			holder.numLabel.setText(String.format("%.2f", pay.amount)+"元");
			holder.timeLabel.setText(pay.date);
			// For example, times 3 is shown as "3期".
			holder.cycleNO.setText(String.valueOf(pay.times)+"期");
			holder.moneyLabel.setText(pay.status);

			return convertView;
		}

		public class ViewHolder {
			TextView numLabel;
			TextView timeLabel;
			TextView cycleNO;
			TextView moneyLabel;
		}
	}
}
