/*
 * Settings menu fragment whose rows each open a help, feedback, about, contact, update-check,
 * guide or events screen. The layout is inflated in onCreateView, and the listeners are attached
 * in onActivityCreated, when getView returns that layout. All seven rows share one onClick, which
 * branches on the clicked view's id.
 */
package com.calberen.finance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.update.UpdateChecker;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;

public class SettingsFragment extends RoboFragment implements View.OnClickListener {


    @Inject
    CostomToast toast;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is the layout returned from onCreateView, so each row id is looked up inside
        // this fragment's own views.
        getView().findViewById(R.id.helpView).setOnClickListener(this);
        getView().findViewById(R.id.feedbackView).setOnClickListener(this);
        getView().findViewById(R.id.aboutView).setOnClickListener(this);
        getView().findViewById(R.id.contactsView).setOnClickListener(this);
        getView().findViewById(R.id.verView).setOnClickListener(this);
        getView().findViewById(R.id.guide).setOnClickListener(this);
        getView().findViewById(R.id.more_activty).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any view whose id is not one of the seven registered rows does nothing.
        if (v.getId() == R.id.helpView) {
            startActivity(new Intent(getActivity(), HelpCenterActivity.class));
        } else if (v.getId() == R.id.feedbackView) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (v.getId() == R.id.aboutView) {
            WebActivity.startWebActivity(getActivity(), "关于我们", "http://api.lender.example/app/help_aboutinfo.html");
        } else if (v.getId() == R.id.contactsView) {
            try {
                // ACTION_DIAL opens the dialer with the number and needs no call permission. The
                // catch covers devices with no app that handles the dial intent.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:4000000000"));
                startActivity(callIntent);
            } catch (ActivityNotFoundException activityException) {
                // The toast replaces the crash that an unhandled ActivityNotFoundException would
                // cause.
                toast.text(getActivity(), "Sorry, we couldn't find any app to place a phone call!");
            }
        } else if (v.getId() == R.id.verView) {
            // Hands the update check to UpdateChecker, which uses the hosting activity as its
            // context.
            UpdateChecker.checkForDialog(getActivity(), true);
        } else if (v.getId() == R.id.guide) {
            WebActivity.startWebActivity(getActivity(), "新手指引", "http://api.lender.example/app/help_guide.html?type=app");
        }else if (v.getId() == R.id.more_activty) {
            startActivity(new Intent(getActivity(), EventListing.class));
        }
    }
}
