/*
 * Changes the account's mobile number in two steps. First it checks the pay password field and the
 * new number and asks the server to send an SMS code to the new number. On success it passes the
 * old number, the pay password and the new number to VerificationCodeActivity. When that screen
 * returns RESULT_OK, this one finishes as well.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.models.Entity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.modify_mobile)
public class ModifyMobileActivity extends com.calberen.finance.base.BaseActivity {
    @Inject
    Rest rest;
    @Inject
    ActionBarController actionBarController;
    String mobile = "";
    @InjectView(R.id.passEdit)
    EditText passEdit;
    @InjectView(R.id.mobileEdit)
    EditText mobileEdit;
    @InjectView(R.id.mobileLabel)
    TextView mobileLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "mobile" extra holds the current number; an empty value skips the masked label.
        mobile = getIntent().getStringExtra("mobile");
        actionBarController.setActionBarLeft(0, null).setTitle("修改手机号码");
        if (!mobile.equals("")) {
            // Keeps characters 0–2 and 7–10 and masks the middle four, so an 11-character number
            // abcdefghijk shows as abc****hijk; this needs at least 11 characters.
            mobileLabel.setText("原手机号: " + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        }
    }

    public void ok(View view) {
        // The && evaluates left to right, so the mobile number is validated only after the
        // password field is found non-empty.
        if (Validation.hasTextForEditText(passEdit, "支付密码") && Validation.isMobileForEditText(mobileEdit)) {
            // The SMS request is sent with the type "editphone" and the new number.
            rest.sms("editphone", mobileEdit.getText().toString(), new ResponseListener<Entity>(this) {
                @Override
                protected void onSuccess(Entity records) {
                    Intent intent = new Intent(ModifyMobileActivity.this, VerificationCodeActivity.class);
                    VerificationCodeActivity.ModifyMobile modifyMobile = new VerificationCodeActivity.ModifyMobile();
                    modifyMobile.mobile = mobile;
                    modifyMobile.payPwd = passEdit.getText().toString();
                    modifyMobile.newMobile = mobileEdit.getText().toString();
                    intent.putExtra("modifyMobile", modifyMobile);
                    // Request code 0 is matched in onActivityResult below.
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the user backing out, leaves this screen open.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
