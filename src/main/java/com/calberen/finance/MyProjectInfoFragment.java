/*
 * Shows the details of one investment. onCreateView only inflates the layout. setData writes the
 * name, rate, dates and money amounts into the injected labels, so it must be called after the
 * view exists.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calberen.finance.models.InvestDetails;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class MyProjectInfoFragment extends RoboFragment {

	@InjectView(R.id.nameLabel)
	TextView nameLabel;
	@InjectView(R.id.moneyLabel)
	TextView moneyLabel;
	@InjectView(R.id.rateLabel)
	TextView rateLabel;
	@InjectView(R.id.totalLabel)
	TextView totalLabel;
	@InjectView(R.id.pendingLabel)
	TextView pendingLabel;
	@InjectView(R.id.receivedLabel)
	TextView receivedLabel;
	@InjectView(R.id.timeLabel)
	TextView timeLabel;
	@InjectView(R.id.endTimeLabel)
	TextView endTimeLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_project_info, container, false);
	}

	@Override
	public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	void setData(InvestDetails details) {
		nameLabel.setText(details.name);
		// Amounts are parsed with Double.valueOf, which throws on non-numeric text, and shown with
		// two decimals plus the unit suffix; for example "1000" becomes "1000.00".
		moneyLabel.setText(String.format("%.2f", Double.valueOf(details.account)) + "元");
		rateLabel.setText(details.borrow_apr + "%");
		totalLabel.setText(String.format("%.2f", Double.valueOf(details.interest_total)) + "元");
		receivedLabel.setText(String.format("%.2f", Double.valueOf(details.interest_received)) + "元");
		// The pending label shows interest_min.
		pendingLabel.setText(String.format("%.2f", Double.valueOf(details.interest_min)) + "元");
		timeLabel.setText(details.addtime);
		endTimeLabel.setText(details.repay_end_time_plan);
	}
}
