/*
 * Pull-to-refresh container built on PtrClassicFrameLayout, using a WindmillHeader as its header.
 * Refreshes start by a pull, by manualRefresh or by onRefresh; each path notifies an
 * OnPullListener and sets isDown. stopRefresh closes the refresh and clears the flag. The listener
 * field is read when a refresh starts, so setListener must be called before then.
 */
package com.calberen.finance.Tools.UlitraPtr;

import android.content.Context;
import android.util.AttributeSet;

import com.calberen.finance.OnPullListener;
import com.calberen.finance.Tools.HeaderRefresh.WindmillHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrRefresh extends PtrClassicFrameLayout {

    private WindmillHeader header;
    /**
     * True from refresh start until stopRefresh; exposed through getDown.
     */
    private boolean isDown;
    private OnPullListener listener;

    public CustomPtrRefresh(Context context) {
        super(context);
        init(context);
    }

    public CustomPtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        isDown = false;
        header = new WindmillHeader(context);
        // The header is registered both as the view and as a UI handler, so it receives pull and
        // refresh state changes.
        setHeaderView(header);
        addPtrUIHandler(header);
        listener = getListener();
        setPtrHandler(new PtrDefaultHandler() { //给设置监听
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reads the listener field at call time, so a listener set through setListener
                // after construction is the one notified.
                listener.onPullDown();
                isDown = true;
            }
        });
    }

    public OnPullListener getListener() {
        return listener;
    }

    /**
     * 设置监听接口
     */
    public void setListener(OnPullListener listener) {
        this.listener = listener;
    }

    /**
     * 手动触发刷新
     */
    public void manualRefresh() {
        // Acts only when isPullToRefresh() returns false, and sets isDown here as well.
        if (!isPullToRefresh()) {
            autoRefresh();
            isDown = true;
        }
    }

    /**
     * Calls the listener directly, without autoRefresh, under the same isPullToRefresh()
     * condition.
     */
    public void onRefresh() {
        if (!isPullToRefresh()) {
            listener.onPullDown();
            isDown = true;
        }
    }

    /**
     * Call when loading finishes: refreshComplete ends the library's refreshing state and isDown
     * returns to false.
     */
    public void stopRefresh() {
        refreshComplete();
        isDown = false;
    }

    public boolean getDown() {
        return isDown;
    }
}
