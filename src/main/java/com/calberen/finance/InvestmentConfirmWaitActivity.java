/*
 * Shows a five-second countdown while an investment is confirmed with the server, then opens the
 * success screen or the investment records. The Invest comes from the intent, and the first
 * confirm request goes out two seconds after the screen opens. The countdown runnable and the
 * response listener share reqStatus: 0 means waiting to send (at start or after a queue reply), 1
 * means a request is in flight, and 2 means the flow has left this screen. Each time the countdown
 * reaches zero, reqStatus decides whether to stop, wait another round or send again.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.InvestSuccess;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.investment_confirm_wait)
public class InvestmentConfirmWaitActivity extends BaseActivity {
	@InjectView(R.id.numLabel) TextView numLabel;
	@InjectView(R.id.timeLabel) TextView timeLabel;
	@Inject CostomToast toast;
	
	@Inject ActionBarController actionBarController;
	@Inject Rest rest;

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			if (second > 0) {
				second--;
				timeLabel.setText(String.valueOf(second));
				handler.postDelayed(this, 1000);
			} else {
				// At zero, 2 stops ticking because the screen is finishing, 1 restarts the
				// countdown so an unanswered request is not sent twice, and 0 sends the request
				// again.
				if (reqStatus == 2) {
					return;
				} else if (reqStatus == 1) {
					startTimer();
				} else {
					commitInvest();
				}
			}
		}
	};
	
	long second;
	
	Invest invest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		invest = (Invest) getIntent().getSerializableExtra("invest");
		
		actionBarController.setActionBarLeft(0, null).setTitle("投资确认");
		
		startTimer();
		
		// This first send runs apart from the countdown started above. If it is still pending when
		// the count hits zero, the runnable sees 1 and only restarts the timer.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				commitInvest();
			}
		}, 2000);
	}
	
	int reqStatus = 0;
	 
	void commitInvest() {
		reqStatus = 1;
		
		rest.investSuccesss(invest.id, new ResponseListener<InvestSuccess>(InvestmentConfirmWaitActivity.this) {
			@Override
			protected boolean hasServerError(Entity e) {
				if (e.hasError()) {
					// Code -10 means the request is queued, and _msg is shown as the queue length.
					// Status goes back to 0 and a fresh countdown starts, so the next zero
					// resends.
					if ("-10".equals(e._code)) {
						reqStatus = 0;
						numLabel.setText("正在处理, 排队人数" + e._msg);
						startTimer();
					} else {
						// Any other server error ends polling: status 2 stops the runnable, and
						// the user is sent to the record list.
						reqStatus = 2;
						toast.text(InvestmentConfirmWaitActivity.this, e._msg);
						
						Intent intent = new Intent(InvestmentConfirmWaitActivity.this, InvestmentRecordActivity.class);
						startActivity(intent);

						finish();
					}
					
					return true;
				}
				
				return false;
			}
			
			@Override
			protected void onSuccess(InvestSuccess data) {
				reqStatus = 2;
				
				Intent intent = new Intent(InvestmentConfirmWaitActivity.this, InvestmentSuccessActivity.class);
				intent.putExtra("investSuccess", data);
				startActivity(intent);

				finish();
			}
		});
	}
	
	/**
	 * Resets to 5 and ticks every second. Example: 5 at t=0, 0 at t=5, and the reqStatus check on
	 * the tick at t=6. A tick still pending is dropped first, so only one countdown runs.
	 */
	void startTimer() {
		second = 5;
		timeLabel.setText(String.valueOf(second));
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending tick and any unsent delayed first request, so neither touches views
		// or sends after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
