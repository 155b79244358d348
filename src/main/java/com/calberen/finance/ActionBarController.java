/*
 * Gives one activity a chainable API over its custom action-bar view: a title, a left button and a
 * right button. Each setter looks its view up by id in the custom view on every call and returns
 * this. As a ContextSingleton, it gives every injection inside the same activity one shared
 * instance bound to that activity. The getters need the activity's action bar to have a custom
 * view that holds these ids.
 */
package com.calberen.finance;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class ActionBarController {

    @Inject
    Activity activity;


    public ActionBarController setTitle(String title) {
        TextView textView = getTitleView();
        textView.setText(title);
        return this;
    }

    /**
     * An id of 0 or less keeps the existing icon, and a positive id places the drawable above the
     * text. A null listener installs a default that finishes the activity, so callers get back
     * navigation without writing a listener.
     */
    public ActionBarController setActionBarLeft(int id, View.OnClickListener l) {
        Button button = getLeftButton();
        if (id > 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(id), null, null);
        }
        if (l != null) {
            button.setOnClickListener(l);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        return this;
    }

    /**
     * Unlike the left side, this button becomes visible only for a positive drawable id, placed to
     * the right of the text. A null listener leaves any earlier listener in place.
     */
    public ActionBarController setActionBarRight(int id, View.OnClickListener l) {
        Button button = getRightButton();
        if (id > 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(id), null);
            button.setVisibility(View.VISIBLE);
        }
        if (l != null) {
            button.setOnClickListener(l);
        }
        return this;
    }

    /**
     * Always sets the text, colours it and makes the button visible. The listener is replaced only
     * when one is given.
     */
    public ActionBarController setActionBarRight(String string, View.OnClickListener l) {
        Button button = getRightButton();
        button.setText(string);
        button.setTextColor(activity.getResources().getColor(R.color.black_01));
        button.setVisibility(View.VISIBLE);
        if (l != null) {
            button.setOnClickListener(l);
        }
        return this;
    }

    public TextView getTitleView() {
        return (TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title);
    }

    public Button getLeftButton() {
        return (Button) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_left);
    }

    public Button getRightButton() {
        return (Button) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_right);
    }

    public TextView getSideline() {
        return (TextView) activity.getActionBar().getCustomView().findViewById(R.id.sideline);
    }

}
