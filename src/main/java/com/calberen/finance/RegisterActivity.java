/*
 * Runs the sign-up screen. register validates the form, asks the server to send a registration SMS
 * code and, on success, opens VerificationCodeActivity with the mobile and password. When that
 * activity comes back with RESULT_OK for request 0, this screen passes RESULT_OK to its own caller
 * and closes.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Entity;
import com.calberen.finance.views.ShowPasdChenkBox;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.register)
public class RegisterActivity extends com.calberen.finance.base.BaseActivity {
	@Inject
	ActionBarController actionBarController;

	@Inject
	Rest rest;

	@Inject
	CostomToast toast;

	@InjectView(R.id.agreeBox)
	CheckBox agreeBox;

	@InjectView(R.id.mobileEdit)
	EditText mobileView;

	@InjectView(R.id.passEdit)
	EditText passView;

	@InjectView(R.id.codeEdit)
	EditText codeView;

	@InjectView(R.id.passConfirmEdit)
	EditText passConfirmView;

	@InjectView(R.id.show)
	ShowPasdChenkBox isShow;
	CheckBox showPas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setTitle("新用户注册").setActionBarLeft(0, null);

		// Views are looked up again after injection; showPas and isShow both refer to the same
		// show view.
		showPas = (CheckBox) findViewById(R.id.show);
		passView = (EditText) findViewById(R.id.passEdit);
		mobileView = (EditText) findViewById(R.id.mobileEdit);
		agreeBox = (CheckBox) findViewById(R.id.agreeBox);
		isShow = (ShowPasdChenkBox) findViewById(R.id.show);

		// Hands the password field to the show-password box so that toggling the box can act on
		// that field.
		isShow.setEd(passView);

	}

	boolean checked;

	/**
	 * Checks run in the order mobile, password, confirmation, agreement; the first failure returns
	 * before any request is sent.
	 */
	public void register(View view) {
		if (!Validation.isMobileForEditText(mobileView)) {
			return;
		}
		if (!Validation.isPasswordForEditText(passView)) {
			return;
		}
		if (!Validation.confirmPassword(passView, passConfirmView)) {
			return;
		}

		if (!agreeBox.isChecked()) {
			toast.text(this, "未同意协议");
			return;
		}

		// Mobile and password are read once, so the checked values that the code was sent for are
		// the ones passed on.
		final String mobile = mobileView.getText().toString(), password = passView.getText().toString();
		// The first argument tells the SMS endpoint which flow the code is for; nothing moves on
		// until the server confirms the code was sent.
		rest.sms("register", mobile, new ResponseListener<Entity>(this) {
			@Override
			protected void onSuccess(Entity entity) {
				Intent intent = new Intent(RegisterActivity.this, VerificationCodeActivity.class);
				VerificationCodeActivity.Register register = new VerificationCodeActivity.Register();
				register.mobile = mobile;
				register.password = password;
				intent.putExtra("register", register);
				intent.putExtra("visi", 1);
				// Request code 0 pairs with the check in onActivityResult.
				startActivityForResult(intent, 0);

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a verification that does not return RESULT_OK, leaves this
		// screen open so the user can try again.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Opens the service agreement page in WebActivity; privacy below opens the same page with the
	 * clause type.
	 */
	public void agree(View view) {
		WebActivity.startWebActivity(this, "服务协议", "https://my.lender.example/agreement.html?type=agree&_code=appandroid");
	}

	public void privacy(View view) {
		WebActivity.startWebActivity(this, "隐私条款", "https://my.lender.example/agreement.html?type=clause&_code=appandroid");
	}
}
