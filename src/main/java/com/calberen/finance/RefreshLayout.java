/*
 * Adds pull-to-refresh with a windmill header to the content, and a "load more" footer to a
 * ListView that works by tap or by scrolling. Both are reported to one OnPullListener. A pull-down
 * sets isDown and calls onPullDown; reaching the end of the list or tapping the footer shows the
 * footer spinner and calls onPullUp. The owner then sets hasMore and calls onRefreshComplete,
 * which decides what the footer shows, and stopRefresh, which retracts the header. The footer
 * spinner's visibility doubles as the loading-more flag read by isUp, so setup must run before any
 * footer method.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.common.message.Log;
import com.calberen.finance.Tools.HeaderRefresh.WindmillHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RefreshLayout extends PtrClassicFrameLayout implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PtrHandler {

    /**
     * Set when a pull-down load starts, and cleared by onRefreshComplete or stopRefresh.
     */
    private boolean isDown; // 是否刷新状态
    private boolean hasMore; // 是否有更多

    private OnPullListener listener;

    private ListView listView;

    private View moreView;
    private ProgressBar moreProgressBar;
    private boolean emptyData; // 是否是没有数据的状态
    public TextView textView;
    private float prevX;
    /**
     * 事件允许横向滑动的间距
     */
    private int touchSlop;


    public RefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The header is both set and registered as a UI handler so it animates with the pull. The
     * layout is its own PtrHandler, so pulls reach checkCanDoRefresh and onRefreshBegin below.
     */
    private void init(Context context) {
        WindmillHeader header = new WindmillHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPtrHandler(this);
        Resources resources = getResources();
        touchSlop = resources.getDimensionPixelSize(R.dimen.refresh_slop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the X of the touch-down is kept, and sideways travel is measured from it.
                prevX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                float xDiff = Math.abs(eventX - prevX);
                // Sideways travel beyond touchSlop is not intercepted, which leaves horizontal
                // swipes to the child. With a slop of 24 px, a 30 px sideways move is handed down.
                if (xDiff > touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void onRefreshComplete(boolean emptyData) {
        this.emptyData = emptyData;
        if (isDown) {
            isDown = false;
            // After a reload, the footer shows "加载更多" (load more) if more pages exist, or "暂无数据"
            // (no data) if the list is empty. With neither, the footer is left as it was.
            if (hasMore) {
                textView.setVisibility(VISIBLE);
                moreView.setVisibility(VISIBLE);
                textView.setText("加载更多");
            } else {
                if (emptyData) {
                    textView.setVisibility(VISIBLE);
                    moreView.setVisibility(VISIBLE);
                    textView.setText("暂无数据");
                }
            }
        }
        // A finished page load hides the spinner. It then hides the whole footer if no page
        // remains, or shows the footer text again otherwise.
        if (isUp()) {
            moreProgressBar.setVisibility(GONE);
            if (!hasMore) {
                moreView.setVisibility(GONE);
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
            }
        }
    }

    public void gsonTextView() {
        // Hides the footer text while the last completed load reported no data.
        textView.setVisibility(emptyData ? GONE : VISIBLE);
    }

    @SuppressLint("InflateParams")
    public void setup(ListView listView, OnPullListener listener) {
        this.listView = listView;
        this.listener = listener;
        // Inflated without a parent because it is added as a list footer. It stays hidden until
        // onRefreshComplete shows it.
        moreView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_more, null);
        moreProgressBar = (ProgressBar) moreView.findViewById(R.id.refresh_progress);
        textView = (TextView) moreView.findViewById(R.id.textView);
        moreView.setOnClickListener(this);
        moreView.setVisibility(GONE);
        listView.addFooterView(moreView);
        listView.setOnScrollListener(this);
    }

    @SuppressLint("InflateParams")
    public void setDontList(OnPullListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null && scrollState == SCROLL_STATE_IDLE) {
            // getCount includes the footer, so a load fires when the footer or the last row is
            // visible. For example, 20 rows give a count of 21, and a last visible position of 20
            // triggers it.
            if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
                pullUp();
            }
        }
    }

    private void pullUp() {
        // Prevents a second request: nothing happens when no pages remain or while a page load is
        // already showing its spinner.
        if (hasMore && !isUp()) {
            textView.setVisibility(GONE);
            moreProgressBar.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPullUp();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void manualRefresh() {
        if (!isPullToRefresh()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null && !isPullToRefresh()) {
            isDown = true;
            listener.onPullDown();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isUp() {
        // Loading-more state is read from the spinner, which only pullUp shows and only
        // onRefreshComplete hides.
        return moreProgressBar.getVisibility() == VISIBLE;
    }

    public boolean isDown() {
        return isDown;
    }

    @Override
    public void onClick(View v) {
        if (v == moreView) {
            pullUp();
        }
    }

    public void stopRefresh(boolean isShowing) {
        // refreshComplete retracts the pull header. isDown is cleared so a later onRefreshComplete
        // does not treat the load as a reload.
        this.refreshComplete();
        isDown = false;
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A pull is allowed only while the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        Log.e("R>>>", "开始刷新");
        if (listener != null && !isPullToRefresh()) {
            isDown = true;
            this.listener.onPullDown();
        }
    }
}
