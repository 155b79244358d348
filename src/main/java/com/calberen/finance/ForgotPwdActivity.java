/*
 * Resets the login password in two stages. This screen checks the mobile number, the new password
 * and its confirmation, then requests a "resetpwd" SMS code. On success it hands all three values
 * to VerificationCodeActivity as a Forgot object. When that screen returns RESULT_OK, this one
 * passes RESULT_OK on to its own caller and closes.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Entity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.forgot_pwd)
public class ForgotPwdActivity extends BaseActivity {

    @Inject  ActionBarController actionBarController;
    @Inject Rest rest;

    @InjectView(R.id.mobileEdit) EditText mobileView;
    @InjectView(R.id.passEdit) EditText passView;
    @InjectView(R.id.passConfirmEdit) EditText passConfirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("找回登录密码")
                .setActionBarLeft(0, null);
    }

    public void ok(View v){
        // The checks run in order and stop at the first failure, so no SMS is requested unless the
        // number, the password and the matching confirmation all pass.
        if (!Validation.isMobileForEditText(mobileView))
            return;
        if (!Validation.isPasswordForEditText(passView))
            return;
        if (!Validation.confirmPassword(passView, passConfirmView))
            return;

        // Only after the "resetpwd" SMS request succeeds are mobile and both passwords passed on.
        // They are read here, so the checked values that the code was sent for are what get sent.
        final String mobile = mobileView.getText().toString(), password = passView.getText().toString(),
                confirmPassword = passConfirmView.getText().toString();
        rest.sms("resetpwd", mobile, new ResponseListener<Entity>(this) {
            @Override
            protected void onSuccess(Entity entity) {
                Intent verificationCodeIntent = new Intent(ForgotPwdActivity.this, VerificationCodeActivity.class);
                VerificationCodeActivity.Forgot forgot = new VerificationCodeActivity.Forgot();
                forgot.mobile = mobile;
                forgot.password = password;
                forgot.confirmPassword = confirmPassword;
                verificationCodeIntent.putExtra("forgot", forgot);
                // Request code 0 is the code onActivityResult looks for.
                startActivityForResult(verificationCodeIntent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or any other result keeps this screen open so the user can try again.
        if (requestCode == 0 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
