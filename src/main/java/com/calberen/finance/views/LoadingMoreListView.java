/*
 * ListView that asks its OnPullListener for the next page once the last row scrolls into view. It
 * fires at most once per page: loading latches after a call and only setIsMore clears it. While
 * isMore is false, which is its starting value, nothing fires.
 */
package com.calberen.finance.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.calberen.finance.OnPullListener;

public class LoadingMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnPullListener listener;
    private boolean isMore;
    private boolean loading;

    public LoadingMoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadingMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void setIsMore(String more) {
        // Only the string "1" means there are more pages; any other value, null included, means
        // none.
        setIsMore("1".equals(more) ? 1 : 0);
    }

    public void setIsMore(int more) {
        isMore = more > 0;
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first 10, 5 visible and 15 total, 15 >= 15, so the listener fires.
        if (isMore && !loading && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onPullUp();
        }
    }
}
