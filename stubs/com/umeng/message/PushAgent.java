// Stand-in for the Umeng push SDK: keeps the click handler so a push click can be delivered to it; nothing leaves the machine.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent agent;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (agent == null) {
            agent = new PushAgent();
        }
        return agent;
    }

    public void enable() {
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
