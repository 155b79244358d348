/*
 * Shows a paged list of events loaded through rest.getActivity, with CustomPtrRefresh driving the
 * loads. Pull-down reloads from the first page, while pull-up fetches the next page and appends
 * it. The page field counts pages and is passed to refresh as a string. Tapping a row opens its
 * link in WebActivity, or shows a toast when the row has no link.
 */
package com.calberen.finance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.MoreActivity;
import com.calberen.finance.models.Paging;

import javax.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.event_listing)
public class EventListing extends BaseActivity implements OnPullListener {
    @Inject
    ActionBarController actionBarController;
    @InjectView(android.R.id.list)
    ListView lv;
    private Adapter adapter;
    @Inject
    Rest rest;
    @InjectView(R.id.eventRefresh)
    CustomPtrRefresh refreshLayout;
    @Inject
    CostomToast costomToast;
    /**
     * page starts at 1. Each pull-up requests the next page, and pull-down sends "" and resets it
     * to 1.
     */
    int page = 1;
    /**
     * When set, receives response.total after each successful load.
     */
    private OnInvestRefreshListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("活动中心").setActionBarLeft(0, null);
        // The click listener reads the adapter field at tap time, so it can be installed before
        // any data has loaded.
        setDate();
        refreshLayout.setListener(this);
        refreshLayout.manualRefresh();
    }

    void refresh(final String _page) {
        rest.getActivity(new ResponseListener<Paging<MoreActivity>>(this) {

            @Override
            protected void onSuccess(Paging<MoreActivity> response) {
                // A pull-down builds a new adapter holding only this response's rows. A pull-up
                // appends the next page to the rows already shown.
                if (adapter == null || _page.equals("")) adapter = new Adapter();
                if (listener != null) {
                    listener.onInvestRefresh(response.total);
                }
                // An empty or null page adds nothing, but the adapter is still reattached and the
                // refresh indicator stopped.
                if (response.data != null && !response.data.isEmpty()) {
                    adapter.dataSource.addAll(response.data);
                }
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                refreshLayout.stopRefresh();
            }

            @Override
            protected void onComplete() {
                refreshLayout.stopRefresh();
            }

        }, _page);
    }

    void setDate() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or empty link shows a toast; otherwise the event's link opens in
                // WebActivity under the event-details title.
                if (adapter.dataSource.get(position).link == null || adapter.dataSource.get(position).link.equals("")) {
                    costomToast.text(EventListing.this, "暂无详情~~稍后再试哦~~");
                } else {
                    WebActivity.startWebActivity(EventListing.this, "活动详情", adapter.dataSource.get(position).link);
                }
            }
        });
    }

    @Override
    public void onPullDown() {
        page = 1;
        refresh("");
    }

    @Override
    public void onPullUp() {
        // Pre-increment: with page at 1 after a pull-down, the first pull-up sends "2" and the
        // next sends "3". The counter grows even if that page comes back empty.
        refresh(String.valueOf(++page));
    }

    public interface OnInvestRefreshListener {
        void onInvestRefresh(String total);
    }

    class Adapter extends DataAdapter<MoreActivity> {
        /**
         * Holds the row bound most recently and is reassigned on each getView call.
         */
        MoreActivity moreActivity;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Handler handler;
            if (convertView == null) {
                handler = new Handler();
                convertView = getLayoutInflater().inflate(R.layout.event_listing_item, null);
                handler.img = (ImageView) convertView.findViewById(R.id.eventImg);
                handler.over = (TextView) convertView.findViewById(R.id.activityOver);
                convertView.setTag(handler);
            } else {
                handler = (Handler) convertView.getTag();
            }
            moreActivity = dataSource.get(position);
            if (!(moreActivity.thumb == null || moreActivity.thumb.equals(""))) {
                ImageLoader.getInstance().displayImage("http://" + moreActivity.thumb, handler.img, getOptions());
            }
            // Status "3" hides the overlay, and any other status shows it.
            handler.over.setVisibility(moreActivity.status.equals("3") ? View.GONE : View.VISIBLE);
            // 180 of 255 makes the overlay background about 70% opaque.
            handler.over.getBackground().setAlpha(180);

            return convertView;
        }

        /**
         * Row view holder, unrelated to android.os.Handler.
         */
        class Handler {
            ImageView img;
            TextView over;
        }
    }
}
