/*
 * Gesture-unlock screen that re-logs the user in from saved credentials. On creation it reads the
 * saved phone, password, gesture pattern, avatar URL and device id through
 * GraduallyTransferSputil, then shows a welcome line and the avatar. It hands the stored pattern
 * to a GestureContentView, whose callbacks drive the flow. On a match it calls Rest.login with the
 * saved phone and password and closes on success. Each mismatch uses up one of five tries, and
 * running out, or tapping either link, opens LoginActivity in its place.
 */
package com.calberen.finance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.views.GesturePassWordView.GestureContentView;
import com.calberen.finance.views.GesturePassWordView.GestureDrawline;

import javax.inject.Inject;

import roboguice.activity.RoboActivity;

public class GestureVerifyPassword extends RoboActivity implements
        View.OnClickListener {

    TextView gesture_verify_username, gesture_forget_password, gesture_switch_login;
    RoundedImageView gesture_user_log;
    FrameLayout gesture_container;
    @Inject
    Rest rest;

    private String userlogURL;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    private String nameString, psdString;
    private long mExitTime;
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    private static final String TAG = GestureVerifyPassword.class.getName();
    private Intent intent;
    private int mParamIntentCode;
    private String mParamPhoneNumber;

    private GestureContentView mGestureContentView;
    private String gesturePassword = "";
    private boolean isbackground = false;
    /**
     * Tries left before the user is sent to LoginActivity; checkedFail counts it down from 5.
     */
    private int psd_count = 5;
    @Inject
    PreferencesController controller;
    @Inject
    ActionBarController actionBarController;
    /**
     * Saved account password, replayed to Rest.login in gestureLogin.
     */
    private String userPasd = "";
    private String userPhone = "";
    private String userid = "";

    public GestureVerifyPassword() {
        mExitTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gesture_verify_password);
        setUpView();
        setListener();

    }

    private void setUpView() {
        gesture_user_log = (RoundedImageView) findViewById(R.id.gesture_user_log);
        gesture_container = (FrameLayout) findViewById(R.id.gesture_container);
        gesture_forget_password = (TextView) findViewById(R.id.gesture_forget_password);
        gesture_switch_login = (TextView) findViewById(R.id.gesture_switch_login);
        gesture_verify_username = (TextView) findViewById(R.id.gesture_verify_username);
        // Must run before displayImage below, or the avatar would load with null options.
        getOptions();
        userPasd = GraduallyTransferSputil.get(getApplicationContext(), "user_pasd", "").toString();
        gesturePassword = GraduallyTransferSputil.get(getApplicationContext(), "gesture_pasd", "").toString();
        nameString = GraduallyTransferSputil.get(getApplicationContext(), "user_phone", "").toString();
        userlogURL = getSputilVelly("user_log_url").toString();
        userid = GraduallyTransferSputil.get(getApplicationContext(), "umeng_id", "").toString();
        isbackground = (boolean) GraduallyTransferSputil.get(getApplicationContext(), "isbackground", false);
        gesture_verify_username.setText("欢迎" + nameString);
        ImageLoader.getInstance().displayImage(userlogURL, gesture_user_log, options);
        // The view is given the saved pattern; it reports each attempt through checkedSuccess or
        // checkedFail.
        mGestureContentView = new GestureContentView(this, true,
                gesturePassword, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // A zero delay resets the drawn lines at once before the login request goes out.
                mGestureContentView.clearDrawlineState(0L);
                gestureLogin();
            }

            @Override
            public void checkedFail() {
                // Example: the first wrong pattern takes 5 to 4 and the message shows 4. The fifth
                // takes it to 0 and opens LoginActivity, although the message and shake still run
                // on this finishing screen.
                psd_count--;
                if (psd_count <= 0) {
                    clearUserdata();
                }
                // The 1300 delay keeps the wrong pattern visible briefly before it is cleared.
                mGestureContentView.clearDrawlineState(1300L);
                gesture_verify_username.setText(Html.fromHtml("<font color='#FFFFFF'>" +
                        "手势密码错误,还可再试" + "</font><font color='#FFFFFF'>" + psd_count + "</font><font color='#FFFFFF'>次</font>"));
				/* 左右移动动画 */
                Animation shakeAnimation = AnimationUtils.loadAnimation(
                        GestureVerifyPassword.this, R.anim.geture_password);
                gesture_verify_username.startAnimation(shakeAnimation);
            }
        });
        // 设置手势解锁视图
        mGestureContentView.setParentView(gesture_container);
    }

    private void gestureLogin() {
        // Sends the saved phone and password, the platform name, the OS release, the saved device
        // id and an empty last field; errors go to ResponseListener's own handling.
        rest.login(nameString, userPasd, "android",
                Build.VERSION.RELEASE,
                userid,
                "", new ResponseListener<UserAccount>(this) {

                    @Override
                    protected void onSuccess(UserAccount response) {
                        // Stores the account in the shared static that other screens read, such as
                        // IdentityAuthDialog's realname_status check, then closes this screen.
                        UserAccount.account = response;
                        finish();

                    }
                });
    }

    private void setListener() {
        gesture_switch_login.setOnClickListener(this);
        gesture_forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the switch-login and the forgot-password links end here, so they behave the same.
        clearUserdata();
    }

    private void clearUserdata() {
        // Launches LoginActivity with the extra forget_pasd set to 666, and finish removes this
        // screen so Back cannot return to it.
        intent = new Intent(this, LoginActivity.class).putExtra("forget_pasd", 666);
        startActivity(intent);
        finish();
    }

    // 返回键直接回到桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so this screen is not finished; the user goes home and the
        // lock stays in place underneath.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the saved string for the key, or an empty string if none is stored.
     */
    private String getSputilVelly(String key) {
        return GraduallyTransferSputil.get(getApplicationContext(),
                key, "").toString();
    }

    /**
     * 头像加载选项
     */
    private void getOptions() {
        // Empty avatar URLs show the default avatar. Images are cached in memory and on disk and
        // rotated by EXIF. RGB_565 uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar)
                .cacheOnDisk(true).considerExifParams(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

}
