/*
 * Hosts one GestureDrawline, built from the same verify flag, password and callback, as a
 * full-width child. setParentView adds this holder to a parent and fills it, and
 * clearDrawlineState passes the delayed reset through to the drawline.
 */
package com.calberen.finance.views.GesturePassWordView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GestureContentView extends FrameLayout {
    private final GestureDrawline drawline;

    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        drawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(drawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void clearDrawlineState(long delayTime) {
        drawline.clearDrawlineState(delayTime);
    }
}
