/*
 * Handles sign-in. onCreate reads the isMain and isWeb extras and pre-fills the mobile field with
 * the last saved user_name. login validates both fields, saves the typed name and calls Rest.login
 * with the OS release and the stored umeng_id. On success it sets the global UserAccount.account,
 * stores the phone and password, may open GestureEditPasswordActivity, and finishes.
 * Forgot-password and register both use request code 0, and an OK result from either also finishes
 * this screen.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.views.ShowPasdChenkBox;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *
 * 登录
 */
@ContentView(R.layout.login)
public class LoginActivity extends BaseActivity {
            //具备接口通信功能
    @Inject
    Rest rest;

    @Inject
    PreferencesController controller;

    @Inject
    ActionBarController actionBarController;

    @InjectView(R.id.pawdisShow)
    ShowPasdChenkBox pawdisShow;

    @InjectView(R.id.mobileEdit)
    EditText mobileView;

    @InjectView(R.id.passEdit)
    EditText passView;

    private SharedPreferences prefs;

    private String userName;

    /**
     * Both flags come from intent extras and only decide whether RESULT_OK is set before
     * finishing.
     */
    private boolean isMain,isWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMain = getIntent().getBooleanExtra("isMain", false);
        isWeb =getIntent().getBooleanExtra("isWeb",false);
        actionBarController.setTitle("用户登录").setActionBarLeft(0,null);
        userName = GraduallyTransferSputil.get(getApplicationContext(), "user_name","").toString();
        // An empty string is the default stored value, so nothing is pre-filled on first run.
        if(!userName.equals(""))
        mobileView.setText(userName);
        pawdisShow.setEd(passView);
    }

    public void login(View view) {
        // If either field fails Validation.hasTextForEditText, no request is sent.
        if (!Validation.hasTextForEditText(mobileView, "手机号/用户名") || !Validation.hasTextForEditText(passView, "密码")) {
            return;
        }
        String userid=GraduallyTransferSputil.get(getApplicationContext(), "umeng_id", "").toString();
        // channelid is always sent as an empty string.
        String channelid="";
        // user_name is saved before the request is made, so even a failed login pre-fills this
        // name next time.
        GraduallyTransferSputil.put(getApplicationContext(),"user_name",mobileView.getText().toString());
        rest.login(mobileView.getText().toString(), passView.getText().toString(),
                "android", Build.VERSION.RELEASE,userid, channelid,new ResponseListener<UserAccount>(this) {
            @Override
            protected void onSuccess(UserAccount acc) {
                UserAccount.account = acc;
                GraduallyTransferSputil.put(getApplicationContext(), "user_phone", mobileView.getText().toString());
                GraduallyTransferSputil.put(getApplicationContext(), "user_pasd", passView.getText().toString());
                // setResult must come before finish so the caller receives RESULT_OK; isMain and
                // isWeb give the same result.
                if (isMain) {//登录主页
                    setResult(Activity.RESULT_OK);//返回到主页
                }
                if(isWeb){
                    setResult(Activity.RESULT_OK);
                }
               // If is_edit was never stored, it reads false and the gesture editor opens. If
               // is_edit is true and the forget_pasd extra equals 666, is_edit is kept,
               // gesture_pasd is removed and the editor reopens. Otherwise no extra screen opens.
               boolean b= (boolean)GraduallyTransferSputil.get(getApplicationContext(),"is_edit",false);
                if(!b){
                    startActivity(new Intent(LoginActivity.this,GestureEditPasswordActivity.class));
                }
                else if(getIntent().getIntExtra("forget_pasd",0)==666){
                    GraduallyTransferSputil.put(getApplicationContext(),"is_edit",true);
                    GraduallyTransferSputil.remove(getApplicationContext(),"gesture_pasd");
                    startActivity(new Intent(LoginActivity.this,GestureEditPasswordActivity.class));
                }
                // Every success path ends here, after any startActivity call.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void forgot(View view) {
        final Intent intent = new Intent(this, ForgotPwdActivity.class);
        // The clear happens before the screen opens, so it takes effect even if the user backs out
        // of ForgotPwdActivity.
        GraduallyTransferSputil.clear(getApplicationContext());
        startActivityForResult(intent, 0);
    }
    public void register(View view) {
        final Intent intent=new Intent(this, RegisterActivity.class);
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is shared by forgot and register, so an OK from either closes login. Only
        // isMain, not isWeb, is passed back here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (isMain) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }
}
