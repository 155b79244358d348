/*
 * Starts Umeng push for the app: init takes the shared PushAgent from UmPush, enables it, reports
 * the app start, and installs a notification click handler. The static fields keep the context,
 * agent and handler after init returns.
 */
package com.calberen.finance.moudles;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmengChick {


    private static PushAgent mPush;
    private static Intent intent;
    private static  UmengNotificationClickHandler handler ;
    private static Context mContext;

    public static void init(Context context){

        mContext = context;

        mPush = UmPush.getPushAgent(mContext);
        mPush.enable();

        mPush.onAppStart();

        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


         // Custom actions are passed straight on to the library's default handling.
         handler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                            super.dealWithCustomAction(context, msg);
                       }
        };


        //自定义操作
        mPush.setNotificationClickHandler(handler);
    }
}
