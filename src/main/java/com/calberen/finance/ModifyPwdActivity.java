/*
 * Changes the login password. It checks that the original password is filled in, that the new one
 * is valid, and that the confirmation matches, then sends all three values through Rest.changePwd.
 * On success it shows the server's message and closes.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Entity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.modify_pwd)
public class ModifyPwdActivity extends com.calberen.finance.base.BaseActivity {
    @InjectView(R.id.originEdit)
    EditText originEdit;
    @InjectView(R.id.newPwdEdit)
    EditText newPwdEdit;
    @InjectView(R.id.confirmPwdEdit)
    EditText confirmPwdEdit;
    @Inject
    ActionBarController actionBarController;
    @Inject
    CostomToast toast;
    @Inject
    Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0, null).setTitle("修改登录密码");


    }

    public void ok(View view) {
        // The checks run in order and stop at the first failure, so at most one validation
        // complaint is raised per tap.
        if (Validation.hasTextForEditText(originEdit, "原登录密码") && Validation.isPasswordForEditText(newPwdEdit) && Validation.confirmPassword(newPwdEdit, confirmPwdEdit)) {
            rest.changePwd(originEdit.getText().toString(), newPwdEdit.getText().toString(), confirmPwdEdit.getText().toString(), new ResponseListener<Entity>(this) {
                @Override
                protected void onSuccess(Entity records) {
                    // The server's message is shown before the activity finishes, so the user sees
                    // the result after the screen closes.
                    toast.text(ModifyPwdActivity.this, records._msg);
                    finish();
                }
            });
        }
    }
}
