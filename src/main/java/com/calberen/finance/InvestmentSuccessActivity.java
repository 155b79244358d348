/*
 * Confirms a finished investment using the InvestSuccess passed by the confirm-wait screen,
 * showing the amount, start time and end time. accountClick returns to the main screen, asks it to
 * show the account, and closes this screen.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.InvestSuccess;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.investment_success)
public class InvestmentSuccessActivity extends BaseActivity {
	@InjectView(R.id.label1) TextView label1;
	@InjectView(R.id.label2) TextView label2;
	@InjectView(R.id.label3) TextView label3;
	@InjectView(R.id.label4) TextView label4;
	
	@Inject ActionBarController actionBarController;
	@Inject Rest rest;
	
	InvestSuccess investSuccess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		investSuccess = (InvestSuccess) getIntent().getSerializableExtra("investSuccess");
		
		actionBarController.setActionBarLeft(0, null).setTitle("投资成功");

		label1.setText("恭喜您 ! 成功投资" + investSuccess.amount + "元");
		// Both date labels show the same start_time, each prefixed with "today".
		label2.setText("今天 (" + investSuccess.start_time + ")");
		label3.setText("今天 (" + investSuccess.start_time + ")");
		label4.setText(investSuccess.end_time);
	}
	
	public void accountClick(View view) {
		Intent newIntent = new Intent(this, MainActivity.class);
		newIntent.putExtra("show_acc", true);
		// With CLEAR_TOP, an existing MainActivity in the task has the screens above it removed,
		// so the investment screens do not stay on the back stack.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);
		
		finish();
	}
}
