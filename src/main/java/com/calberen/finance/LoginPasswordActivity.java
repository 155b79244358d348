/*
 * Shows the login-password settings: a gesture switch image and, when the gesture lock is on, a
 * modify section. onResume recomputes isOpen from the stored flags every time the screen returns,
 * so changes made in other screens appear here. The buttons launch the verify, forgot or modify
 * screens, reusing one Intent whose target class is changed per call.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.inject.Inject;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.base.BaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.login_password_activity)
public class LoginPasswordActivity extends BaseActivity {
    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.isGestureSwitch)
    ImageView isGestureSwitch;
    @InjectView(R.id.isShowModifyLayout)
    RelativeLayout isShowModifyLayout;

    /**
     * A single Intent is reused. startVerifyAct writes extras onto it, and later setClass calls
     * keep those extras.
     */
    private Intent intent;
    private boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0, null).setTitle("登录密码");
        intent = new Intent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isOpen is true only when is_open is stored true and gesture_pasd is non-empty. For
        // example, is_open true with no saved gesture gives false, which hides the section and
        // shows switch_off.
        isOpen = (boolean) GraduallyTransferSputil.get(getApplicationContext(), "is_open", false) && !GraduallyTransferSputil.get(getApplicationContext(), "gesture_pasd", "").equals("");
        isShowModifyLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        setImg();
    }

    public void verifyPassword(View v) {
        // dispose is 2 when the gesture lock is on and 1 otherwise; forgetGesturePassword always
        // sends 1.
        startVerifyAct(isOpen ? 2 : 1);
    }

    public void forgetGesturePassword(View v) {
        startVerifyAct(1);
    }

    public void forgetPassword(View v) {
        startActivity(intent.setClass(this, ForgotPwdActivity.class));
    }

    public void modifyPassword(View v) {
        startActivity(intent.setClass(this, ModifyPwdActivity.class));
    }

    private void setImg() {
        isGestureSwitch.setImageDrawable(getResources().getDrawable(isOpen ? R.drawable.switch_on : R.drawable.switch_off));
    }

    private void startVerifyAct(int dispose) {
        // is_open passes along the state computed in the last onResume.
        startActivity(intent.setClass(this, VerifyLoginPasdActivity.class).putExtra("dispose",dispose).putExtra("is_open", isOpen));
    }
}
