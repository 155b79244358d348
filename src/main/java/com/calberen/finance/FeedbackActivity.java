/*
 * Lets a logged-in user send free-text feedback: tapping ok either opens the login screen or
 * checks the text box and posts its content through Rest.feedback, then shows the server's message
 * and closes.
 */
package com.calberen.finance;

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

@ContentView(R.layout.feedback)
public class FeedbackActivity extends BaseActivity {

    @Inject
    ActionBarController actionBarController;
    @Inject
    Rest rest;
    @InjectView(R.id.contentEdit)
    EditText contentView;

    @Inject
    CostomToast toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("意见反馈")
                .setActionBarLeft(0, null);
    }


    /**
     * Click handler for the send button; a user who is not logged in is only sent to the login
     * screen, and nothing is posted.
     */
    public void ok(View v){
        if (!UserAccount.isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // The request is sent only when the validator accepts the content field, and only a
        // successful reply closes the screen.
        if (Validation.hasTextForEditText(contentView , "内容"))
            rest.feedback(contentView.getText().toString(), new ResponseListener<Entity>(this) {
                @Override
                protected void onSuccess(Entity entity) {
                    toast.text(FeedbackActivity.this ,entity._msg);
                    finish();
                }
            });
    }
}
