/*
 * Asks the user to re-enter the login password and checks it by calling rest.login with the stored
 * user name. onCreate collects that user name from GraduallyTransferSputil and a push id from
 * preferences, and verify sends them with the typed password. On success, the returned account
 * becomes UserAccount.account, the dispose extra picks the follow-up step, and the activity
 * finishes.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.calberen.finance.R;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.Tools.GraduallyTransferSputilKey;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.views.ClearEditText;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 验证登录密码
 * context.startActivity(new Intent(context,VerifyLoginPasdActivity.class).putExtra("dispose", 1));//type=1 登录密码验证成功，跳转到修改手势密码的Activity
 * context.startActivity(new Intent(context,VerifyLoginPasdActivity.class).putExtra("dispose", 2));//type=2 跳转到登录密码验证，成功之后关闭手势密码
 */
@ContentView(R.layout.verify_login_password_activity)
public class VerifyLoginPasdActivity extends BaseActivity {
    @Inject
    PreferencesController controller;
    @InjectView(R.id.verifyLogPasd)
    ClearEditText verifyLogPasd;
    private String userName, userid;
    private boolean isOpen;
    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;
    /**
     * Extra key read in verify: 1 opens GestureEditPasswordActivity, and 2 removes the stored
     * gesture settings.
     */
    public static final String DISPOSE = "dispose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0, null).setTitle("登录密码验证");
        verifyLogPasd.setFocusable(true);
        // Falls back to an empty name when none is stored.
        userName = GraduallyTransferSputil.get(getApplicationContext(), GraduallyTransferSputilKey.USER_NAME, "").toString();
        // This push id is passed to rest.login right after the OS release.
        userid = controller.getDiskString("uMPushIdXML", "uMPushId");
        isOpen = getIntent().getBooleanExtra(GraduallyTransferSputilKey.IS_OPEN, false);
    }

    /**
     * 验证用户登陆密码
     */
    public void verify(View v) {
        // Sends the platform name android and the OS release along with the credentials.
        rest.login(userName, verifyLogPasd.getText().toString(), "android", Build.VERSION.RELEASE, userid, "", new ResponseListener<UserAccount>(this) {
            @Override
            protected void onSuccess(UserAccount acc) {
                UserAccount.account = acc;
                // A missing extra reads as 0, so neither branch runs and the activity just
                // finishes.
                if (getIntent().getIntExtra(DISPOSE, 0) == 1) {//type=1 登录密码验证成功，跳转到修改手势密码的Activity
                    startActivity(new Intent(VerifyLoginPasdActivity.this, GestureEditPasswordActivity.class));
                } else if (getIntent().getIntExtra(DISPOSE, 0) == 2) {//type=2 起到登录密码验证，成功之后关闭手势密码
                    // Removing IS_OPEN and GESTURE_PASD deletes both stored values rather than
                    // setting them to off.
                    GraduallyTransferSputil.remove(getApplicationContext(), GraduallyTransferSputilKey.IS_OPEN);
                    GraduallyTransferSputil.remove(getApplicationContext(), GraduallyTransferSputilKey.GESTURE_PASD);
                }
                // Runs after either branch, so every successful check closes this screen.
                finish();
            }
        });
    }
}
