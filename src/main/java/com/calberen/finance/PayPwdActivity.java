/*
 * One screen sets, changes or recovers the payment password, chosen by the "type" extra that
 * onCreate reads and ok() switches on again. For "modify", onCreate also shows the old-password
 * field and the forgot link. ok() validates the fields for the current type and calls a different
 * Rest method for each. In "forgot" mode, a successful SMS request passes the mobile and both
 * passwords to VerificationCodeActivity. That screen's OK result is relayed back through
 * onActivityResult, so a chain of these screens closes together.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.UserAccount;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 
 * 设置支付密码 修改支付密码 找回支付密码 都用这个界面， 用type区分
 * 
 */
@ContentView(R.layout.pay_pwd)
public class PayPwdActivity extends BaseActivity {
	@InjectView(R.id.originEdit)
	EditText originEdit;
	@InjectView(R.id.passEdit)
	EditText passEdit;
	@InjectView(R.id.confirmPwdEdit)
	EditText confirmPwdEdit;
	@InjectView(R.id.forgotView)
	View forgotView;
	@Inject
	ActionBarController actionBarController;

	@Inject
	Rest rest;

	@Inject
	CostomToast toast;

	String type = "", mobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		mobile = getIntent().getStringExtra("mobile");
		actionBarController.setActionBarLeft(0, null);
		// A missing extra becomes "" because a switch on a null String throws a
		// NullPointerException, both here and in ok(); "" falls to the default "set" mode.
		if (type == null) {
			type = "";
		}
		switch (type) {
		case "forgot":
			actionBarController.setTitle("找回支付密码");
			break;
		case "modify":
			actionBarController.setTitle("修改支付密码");
			originEdit.setVisibility(View.VISIBLE);
			forgotView.setVisibility(View.VISIBLE);
			passEdit.setHint("请输入新支付密码");
			confirmPwdEdit.setHint("再次输入新支付密码");
			break;
		default:
			actionBarController.setTitle("设置支付密码");
			break;
		}
	}

	public void ok(View view) {
		switch (type) {
		case "forgot":
			if (Validation.isPasswordForEditText(passEdit) && Validation.confirmPassword(passEdit, confirmPwdEdit)) {
				// The new password is not sent with this request; it travels in the ForgotPay
				// extra to the verification screen, which presumably submits it with the code.
				rest.sms("resetpaypwd", "", new ResponseListener<Entity>(this) {

					@Override
					protected void onSuccess(Entity entity) {
						toast.text(PayPwdActivity.this, entity._msg);
						Intent i = new Intent(PayPwdActivity.this, VerificationCodeActivity.class);
						VerificationCodeActivity.ForgotPay forgotPay = new VerificationCodeActivity.ForgotPay();
						forgotPay.mobile = mobile;
						forgotPay.password = PayPwdActivity.this.passEdit.getText().toString();
						forgotPay.confirmPassword = PayPwdActivity.this.confirmPwdEdit.getText().toString();
						i.putExtra("forgotPay", forgotPay);
						// Request code 0 is the value onActivityResult checks before closing this
						// screen.
						startActivityForResult(i, 0);
					}

				});

			}
			break;
		case "modify":
			if (Validation.hasTextForEditText(originEdit, "原支付密码") && Validation.isPasswordForEditText(passEdit)
					&& Validation.confirmPassword(passEdit, confirmPwdEdit)) {
				rest.changePayPwd(originEdit.getText().toString(), passEdit.getText().toString(), confirmPwdEdit.getText().toString(),
						new ResponseListener<Entity>(this) {

							@Override
							protected void onSuccess(Entity entity) {
								toast.text(PayPwdActivity.this, entity._msg);
								PayPwdActivity.this.finish();
							}
						});
			}
			break;
		default:
			if (Validation.isPasswordForEditText(passEdit) && Validation.confirmPassword(passEdit, confirmPwdEdit)) {
				rest.payPwd(passEdit.getText().toString(), confirmPwdEdit.getText().toString(), new ResponseListener<UserAccount>(this) {

					@Override
					protected void onSuccess(UserAccount ua) {
						// The returned account replaces the shared static UserAccount.account, so
						// later screens read the updated state.
						UserAccount.account = ua;
						toast.text(PayPwdActivity.this, "支付密码设置成功");
						finish();
					}

				});
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result closes this screen; a cancelled verification leaves it open. For
		// example, a "modify" screen opens a "forgot" screen through forgot(). When verification
		// succeeds, the "forgot" screen sets OK and finishes, and the "modify" screen gets request
		// 0 with OK and finishes as well.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}

	}

	public void forgot(View view) {
		Intent i = new Intent(this, PayPwdActivity.class);
		i.putExtra("type", "forgot");
		// This depends on UserAccount.account already being loaded, since its phone is read
		// directly.
		i.putExtra("mobile", UserAccount.account.phone);
		startActivityForResult(i, 0);
	}
}
