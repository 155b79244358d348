/*
 * Routes taps on the settings screen to help, feedback, the about page, the new-user guide, the
 * event list, a phone dialer or an update check. One click handler serves all of these views.
 * onCreate sets the title and a left action-bar button that closes the activity.
 */
package com.calberen.finance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.base.BaseFragmentActivity;
import com.calberen.finance.update.UpdateChecker;

import javax.inject.Inject;

import roboguice.inject.ContentView;

@ContentView(R.layout.settings)
public class AboutUsActivity extends BaseFragmentActivity {

    @Inject
    ActionBarController actionBarControllerl;
    @Inject
    CostomToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 and null keeps the left button's current icon and makes it finish this
        // activity, as ActionBarController.setActionBarLeft does for a null listener.
        actionBarControllerl.setTitle("更多").setActionBarLeft(0, null);
    }


    /**
     * Dispatches on the clicked view's id, and a view whose id matches no branch does nothing. The
     * public method with a single View parameter is the signature an android:onClick attribute
     * needs.
     */
    public void about(View v) {
        if (v.getId() == R.id.helpView) {
            startActivity(new Intent(this, HelpCenterActivity.class));
        } else if (v.getId() == R.id.feedbackView) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (v.getId() == R.id.aboutView) {
            // WebActivity takes a page title and an address to load, so the about and guide
            // entries need no screen of their own.
            WebActivity.startWebActivity(this, "关于我们", "http://api.lender.example/app/help_aboutinfo.html");
        } else if (v.getId() == R.id.contactsView) {
            try {
                // ACTION_DIAL opens the dialer with the number, which needs no call permission.
                // ActivityNotFoundException is caught, which happens when no app can handle it.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:4000000000"));
                startActivity(call);
            } catch (ActivityNotFoundException e) {
                toast.text(this, "Sorry, we couldn't find any app to place a phone call!");
            }
        } else if (v.getId() == R.id.verView) {
            UpdateChecker.checkForDialog(this, true);
        } else if (v.getId() == R.id.guide) {
            WebActivity.startWebActivity(this, "新手指引", "http://api.lender.example/app/help_guide.html?type=app");
        } else if (v.getId() == R.id.more_activty) {
            startActivity(new Intent(this, EventListing.class));
        }
    }

}
