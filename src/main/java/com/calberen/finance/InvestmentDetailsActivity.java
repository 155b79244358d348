/*
 * Shows one investment's details: the id and status text arrive in the intent, the status is shown
 * at once, and the remaining labels are filled from the investDetails response. seePayment opens
 * the interest schedule for the same id.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.InvestDetails;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_project_info)
public class InvestmentDetailsActivity extends BaseActivity {
	@InjectView(R.id.projectName) TextView projectName;
	@InjectView(R.id.totalLabel) TextView totalLabel;
	@InjectView(R.id.receivedLabel) TextView receivedLabel;
	@InjectView(R.id.pendingLabel) TextView pendingLabel;
	@InjectView(R.id.projectMoney) TextView projectMoney;
	@InjectView(R.id.rateLabel) TextView rateLabel;
	@InjectView(R.id.timeLabel) TextView timeLabel;
	@InjectView(R.id.endTimeLabel) TextView endTimeLabel;
	@InjectView(R.id.borrowStates) TextView states;
	
	@Inject ActionBarController actionBarController;
	@Inject Rest rest;
	
	String investId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		investId = getIntent().getStringExtra("investId");
		
		actionBarController.setTitle("投资详情").setActionBarLeft(0, null);

		// The status text comes from the list row that opened this screen, not from the details
		// response.
		states.setText(getIntent().getStringExtra("status"));
		
		rest.investDetails(investId, new ResponseListener<InvestDetails>(InvestmentDetailsActivity.this) {
			@Override
			protected void onSuccess(InvestDetails data) {
				projectName.setText(data.name);
				totalLabel.setText(data.interest_total + "元");
				receivedLabel.setText(data.interest_received + "元");
				// The pending label is filled from interest_min.
				pendingLabel.setText(data.interest_min + "元");
				
				projectMoney.setText(data.account + "元");
				rateLabel.setText(data.borrow_apr + "%");
				timeLabel.setText(data.addtime);
				endTimeLabel.setText(data.repay_end_time_plan);
			}
		});
	}

	/**
	 * Public with a View parameter so it can serve as a click handler; it passes investId under
	 * the key "id".
	 */
	public void seePayment(View view) {
		startActivity(new Intent(this, PayInterestActivity.class).putExtra("id", investId));
	}
}
