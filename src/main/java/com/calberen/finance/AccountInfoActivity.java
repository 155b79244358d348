/*
 * Shows the logged-in user's phone, identity-verification state, payment-password state and
 * membership badge, and routes taps to the screens that change them. The screen first renders from
 * the cached static UserAccount.account. On each resume it fetches the account again through Rest
 * and renders again on success, so changes made on child screens appear on return. Logout clears
 * stored preferences and the session, then returns RESULT_OK to the caller.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.UserAccount;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_info)
public class AccountInfoActivity extends BaseActivity {

    public static final String USER_IDENTITY = "user_identity";

    @Inject
    Rest rest;
    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.authLabel)
    TextView authLabel;
    @InjectView(R.id.payLabel)
    TextView payLabel;
    @InjectView(R.id.mobileLabel)
    TextView mobileLabel;
    @InjectView(R.id.userIdentity)
    ImageView userIdentity;
    @Inject
    CostomToast toast;

    /**
     * Account shown on screen. It starts as the cached static account and is replaced by each
     * successful fetch, so the click handlers below read the latest fetched values.
     */
    UserAccount acc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0, null);
        actionBarController.setTitle("帐户信息");
        acc = UserAccount.account;
        setData();
    }

    /**
     * onPostResume also runs after onCreate, so the first visit renders from the cache and then
     * fetches once. No fetch is made when no user is logged in.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (UserAccount.isLogin()) {
            rest.account(new ResponseListener<UserAccount>(this) {
                @Override
                protected void onSuccess(UserAccount ua) {
                    acc = ua;
                    setData();
                }

                // The empty body replaces whatever progress display ResponseListener would show,
                // so this background refresh stays silent.
                @Override
                protected void showProgress() {

                }
            });
        }
    }

    /**
     * acc must be non-null before this runs. A realname_status or password_pay of 1 shows the done
     * label, and any other value shows the not-done label. A vip_level of 0 picks the ordinary
     * badge and 1 the VIP badge. Any other value, for example 2 or -1, picks the senior badge.
     */
    void setData() {
        mobileLabel.setText(acc.phone);
        authLabel.setText(acc.realname_status != 1 ? "未认证" : "已认证");
        payLabel.setText(acc.password_pay != 1 ? "未设置" : "已设置");
        userIdentity.setImageResource(acc.vip_level == 0 ? R.drawable.ordinary_user : acc.vip_level == 1 ? R.drawable.vip_user : R.drawable.vip_senior);
    }

    public void mobile(View view) {
        Intent intent = new Intent(this, ModifyMobileActivity.class);
        intent.putExtra("mobile", acc.phone);
        startActivity(intent);
    }

    /**
     * Clears saved preferences before ending the session, then reports RESULT_OK so the calling
     * screen can tell a logout happened.
     */
    public void logout(View view) {
        GraduallyTransferSputil.clear(getApplicationContext());
        UserAccount.logout();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Status 0 opens verification. Status 3 opens it with isUploadPhoto set to true. Status 2
     * shows a review-pending toast and 1 an already-verified toast. Any other value does nothing.
     */
    public void identityAuth(View view) {
        if (acc.realname_status == 0) {
            Intent intent = new Intent(this, IdentityAuthActivity.class);
            intent.putExtra("mobile", acc.phone);
            startActivity(intent);
        } else if (acc.realname_status == 2) {
            toast.text(this, "正在审核中,请耐心等待");
        } else if (acc.realname_status == 1) {
            toast.text(this, "您已通过身份认证");
        } else if(acc.realname_status == 3) {
            Intent intent = new Intent(this, IdentityAuthActivity.class);
            intent.putExtra("mobile", acc.phone);
            intent.putExtra("isUploadPhoto",true);
            startActivity(intent);
        }

    }

    public void modifyPwd(View view) {
        startActivity(new Intent(this, LoginPasswordActivity.class));
    }

    /**
     * Reads the static UserAccount.account, not acc. If password_pay is 1, the screen opens in
     * modify mode. Otherwise type is empty and the phone number is passed along.
     */
    public void payPwd(View view) {
        Intent intent = new Intent(this, PayPwdActivity.class);
        if (UserAccount.account.password_pay == 1) {
            intent.putExtra("type", "modify");
        } else {
            intent.putExtra("type", "");
            intent.putExtra("mobile", UserAccount.account.phone);
        }
        startActivity(intent);
    }

    public void goSite(View view) {
        startActivity(new Intent(this, MySiteActivity.class));
    }

    public void userContent(View view) {
        WebActivity.startWebActivity(this, "会员中心", "http://www.lender.example/vip_center.html");
    }

}
