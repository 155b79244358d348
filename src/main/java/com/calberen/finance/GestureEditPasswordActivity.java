/*
 * Sets a new gesture unlock pattern by having the user draw it twice. The GestureContentView
 * callback receives each drawn code: the first accepted drawing is stored, and the second is
 * compared with it. A match saves the code under "gesture_pasd", sets "is_open" and "is_edit" to
 * true through GraduallyTransferSputil, and closes the screen. mIsFirstInput decides which of the
 * two steps a drawing belongs to. The reset button sets it back so the next drawing starts over,
 * and the other button closes after setting only "is_edit".
 */
package com.calberen.finance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.views.GesturePassWordView.GestureContentView;
import com.calberen.finance.views.GesturePassWordView.GestureDrawline;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.gesture_edit_password_activity)
public class GestureEditPasswordActivity extends RoboActivity implements
        View.OnClickListener {
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    // 手势绘制视图
    private GestureContentView mGestureContentView;

    private String mParamSetUpcode = null;// 开启手势参数

    private int mParamIntentCode;// 意图
    /**
     * True while the next drawing counts as the first entry; it turns false after any accepted
     * drawing, and only the reset button sets it back.
     */
    private boolean mIsFirstInput = true;
    /**
     * The first accepted drawing, kept for comparison with each later drawing until a reset and a
     * new drawing replace it.
     */
    private String mFirstPassword = null;
    private String mConfirmPassword = null;

    private String mParamPhoneNumber;

    @InjectView(R.id.gesture_container)
    FrameLayout gesture_container;

    @InjectView(R.id.gesture_edit_pass)
    TextView gesture_edit_pass;
    @InjectView(R.id.gesture_edit_reset)
    TextView gesture_edit_reset;

    @InjectView(R.id.gesture_edit_title)
    TextView gesture_edit_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpViews();
        setUpListeners();
    }

    private void setUpViews() {
        mGestureContentView = new GestureContentView(this, false, "",
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(final String inputCode) {
                        // A drawing that fails isInputPassValidate is cleared at once and leaves
                        // both the step and the stored first code unchanged.
                        if (!isInputPassValidate(inputCode)) {
                            gesture_edit_title
                                    .setText(Html
                                            .fromHtml("<font color='#FFFFFF'>最少链接4个点, 请重新输入</font>"));
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }

                        if (mIsFirstInput) {
                            mFirstPassword = inputCode;
                            mGestureContentView.clearDrawlineState(0L);
                            // The reset button is made clickable here, once there is a first
                            // drawing to discard.
                            gesture_edit_reset.setClickable(true);
                            gesture_edit_reset.setText("重新设置手势密码");
                            gesture_edit_title
                                    .setText(Html
                                            .fromHtml("<font color='#FFFFFF'>请再输一遍</font>"));
                        } else {

                            if (inputCode.equals(mFirstPassword)) {
                                gesture_edit_title
                                        .setText(Html
                                                .fromHtml("<font color='#FFFFFF'>设置成功</font>"));
                                // Saving happens only on an exact string match with
                                // mFirstPassword; the code, the open flag and the edit flag are
                                // all written before finish().
                                GraduallyTransferSputil.put(
                                        getApplicationContext(),
                                        "gesture_pasd", inputCode);
                                GraduallyTransferSputil.put(
                                        getApplicationContext(),
                                        "is_open", true);
                                isEdit();
                                mGestureContentView.clearDrawlineState(0L);
                                GestureEditPasswordActivity.this.finish();
                            } else {
                                // On a mismatch nothing is saved and mIsFirstInput stays false, so
                                // the next drawing is compared with the same first code; the wrong
                                // line stays visible for one second.
                                gesture_edit_title
                                        .setText(Html
                                                .fromHtml("<font color='#FFFFFF'>与第一次绘制不一致，请重新绘制</font>"));
                                // 左右移动动画
                                Animation shakeAnimation = AnimationUtils
                                        .loadAnimation(
                                                GestureEditPasswordActivity.this,
                                                R.anim.geture_password);
                                gesture_edit_title.startAnimation(shakeAnimation);
                                // 保持绘制的线，1秒后清除
                                mGestureContentView.clearDrawlineState(1000L);
                            }
                        }
                        // Reached after a first drawing and after a mismatch; it moves a first
                        // drawing into the confirmation step.
                        mIsFirstInput = false;
                    }

                    @Override
                    public void checkedSuccess() {
                    }

                    @Override
                    public void checkedFail() {
                    }
                });
        mGestureContentView.setParentView(gesture_container);
    }

    /**
     * Rejects a null or empty code and any code shorter than four characters; for example, a
     * three-character code fails and a four-character one passes.
     */
    private boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    private void setUpListeners() {
        gesture_edit_pass.setOnClickListener(this);
        gesture_edit_reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without a new pattern, writing only the "is_edit" flag; neither
            // "gesture_pasd" nor "is_open" is written.
            case R.id.gesture_edit_pass:
                isEdit();
                GestureEditPasswordActivity.this.finish();
                break;
            case R.id.gesture_edit_reset:
                // Only the step flag and the title change; the old first code stays in
                // mFirstPassword until the next accepted drawing overwrites it.
                mIsFirstInput = true;
                gesture_edit_title.setText("绘制解锁图案");
                break;
        }
    }
    private void isEdit(){
        GraduallyTransferSputil.put(
                getApplicationContext(), "is_edit", true);
    }
}
