/*
 * Shows a popup dialog whose content is an image loaded from bean.pop.img, with a close icon and a
 * tappable image. Both views share one click listener class: the close icon only dismisses, while
 * a tap on the image opens a target chosen by bean.pop.type and then dismisses. Type 2 routes the
 * app key through the shared ActivityListUtil, and type 1 opens the web page at bean.pop.url.
 */
package com.calberen.finance.Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.DataAdapter;
import com.calberen.finance.R;
import com.calberen.finance.WebActivity;
import com.calberen.finance.models.EventPupopsBean;

public class EventPopupsDialog extends AlertDialog {

    private ImageView closeDialgo, windowsImg;
    private int target = 0;
    private String imgUrl;
    private EventPupopsBean bean;
    private Context context;
    private ActivityListUtil aUtil;
    private String mFrom;

    public EventPopupsDialog(Context context, EventPupopsBean bean,String from) {
        super(context);
        this.context = context;
        this.bean = bean;
        mFrom=from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are inflated and bound when the dialog is first created, which for a Dialog
        // happens on its first show.
        initView();
    }

    private void initView() {
        aUtil = ActivityListUtil.getActivityListUtil();
        View view = LayoutInflater.from(context).inflate(R.layout.event_popups_dialog, null);
        setContentView(view);
        closeDialgo = (ImageView) view.findViewById(R.id.closeDialog);
        windowsImg = (ImageView) view.findViewById(R.id.windowsImg);
        ImageLoader.getInstance().displayImage(bean.pop.img, windowsImg, DataAdapter.getOptions());
        closeDialgo.setOnClickListener(new EventPopupsOnClick());
        windowsImg.setOnClickListener(new EventPopupsOnClick());
    }

    class EventPopupsOnClick implements View.OnClickListener {
        private Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closeDialog:
                    dismiss();
                    break;
                case R.id.windowsImg:
                    // Types other than 1 and 2 open nothing but still dismiss below.
                    if (bean.pop.type == 2) {
                        // When opened from User, the dialog is dismissed before navigating;
                        // dismiss is called again below, which a Dialog ignores once it is hidden.
                        if (mFrom.equals("User")) {
                            dismiss();
                        }
                        // isNeedLogin is false only for borrows_details and borrow_list, which go
                        // to dontLoginActivity; every other key goes to getActivityClass, where
                        // unmatched keys start nothing.
                        if (!aUtil.isNeedLogin(bean.pop.app)) {
                            aUtil.dontLoginActivity(context, bean.pop.app,
                                    bean.pop.app_value);
                        } else {
                            aUtil.getActivityClass(context, bean.pop.app,
                                    bean.pop.app_value);
                        }

                    } else if (bean.pop.type == 1) {
                        // The page title is the app name string resource.
                        WebActivity.startWebActivity(context,context.getString(R.string.app_name), bean.pop.url);
                    }
                    dismiss();
                    break;
            }
        }
    }
}
