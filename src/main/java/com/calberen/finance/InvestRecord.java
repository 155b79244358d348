/*
 * An activity version of the investment record list, reading the project id from the "projectId"
 * intent extra. onCreate registers this activity as the pull-down listener on the CustomPtrRefresh
 * and as the pull-up listener on the LoadingMoreListView. initView then builds the header and
 * adapter and calls onRefresh to start the first load. refresh fetches one page, writes bracketed
 * names and the largest amount into the header, replaces the rows on pull-down or appends them
 * otherwise, then stops the refresh and passes the server's "more" flag to the list.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.Paging;
import com.calberen.finance.views.LoadingMoreListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.invest)
public class InvestRecord extends BaseActivity implements OnPullListener {


    @Inject
    ActionBarController actionBarController;
    TextView highestUserName;
    TextView maxAccount;

    TextView endingUserName;
    @InjectView(R.id.refreshLayout)
    CustomPtrRefresh refreshLayout;
    @InjectView(R.id.list)
    LoadingMoreListView listView;
    private Adapter adapter;

    private String id;
    OnInvestRefreshListener listener;
    public interface OnInvestRefreshListener{
        void onInvestRefresh(String total);
    }
    @Inject
    Rest rest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0,null).setTitle("投资记录");
        // Pull-down events come from the refresh layout.
        refreshLayout.setListener(this);
        // Pull-up events come from the list itself.
        listView.setOnPullListener(this);
        id=getIntent().getStringExtra("projectId");
        initView();
    }
    private void initView(){

        View headView= LayoutInflater.from(this).inflate(R.layout.deposits_head,null);
        highestUserName=(TextView) headView.findViewById(R.id.highestUserName);
        maxAccount=(TextView)headView.findViewById(R.id.maxAccount);
        endingUserName=(TextView)headView.findViewById(R.id.endingUserName);
        listView.addHeaderView(headView);
        adapter=new Adapter();
        listView.setAdapter(adapter);
        // The first load starts only after the adapter is attached, because onSuccess writes into
        // adapter.dataSource.
        refreshLayout.onRefresh();
    }
    public class Adapter extends DataAdapter<Invest> {
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled through the ViewHolder kept in each view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.invest_item, null);
                holder = new ViewHolder();
                holder.mobileLabe = (TextView) convertView.findViewById(R.id.mobileLabel);
                holder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Invest invest = dataSource.get(position);
            holder.mobileLabe.setText(invest.show_phone);
            holder.timeLabel.setText(invest.addtime);
            holder.moneyLabel.setText(invest.account);
            return convertView;
        }

        public class ViewHolder {
            TextView mobileLabe;
            TextView timeLabel;
            TextView moneyLabel;
        }
    }
    /**
     * This is the cursor for the next page; an empty string means the first page.
     */
    String lastId = "";
    public void refresh(String _lastId) {
        rest.invests(id, _lastId, "", "", "", new ResponseListener<Paging<Invest>>(this) {
            @Override
            protected void onSuccess(Paging<Invest> invests) {
                // Names are wrapped in brackets, so "abc" shows as "[abc]"; a null value shows as
                // "[null]".
                highestUserName.setText("[" + invests.max_phone + "]");
                endingUserName.setText("[" + invests.last_phone+ "]");
                // Only an empty max_account string falls back to "￥0"; any other value is shown
                // after the currency sign.
                if(!invests.max_account.equals("")) {
                    maxAccount.setText("￥" +invests.max_account);
                }
                else {
                    maxAccount.setText("￥0");
                }
                // getDown tells a pull-down refresh, which clears the list, apart from a pull-up
                // append.
                boolean isRefresh = refreshLayout.getDown();
                if (isRefresh) {
                    adapter.dataSource.clear();
                }
                // Only a non-empty page moves the cursor, so an empty page leaves lastId pointing
                // at the same row.
                if(!invests.data.isEmpty())
                {adapter.dataSource.addAll(invests.data);
                    lastId = adapter.dataSource.get(adapter.dataSource.size() - 1).id; }
                refreshLayout.stopRefresh();
                // The "more" flag arrives as a string and is parsed as an integer; a non-numeric
                // value throws NumberFormatException.
                listView.setIsMore(Integer.valueOf(invests.more));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPullDown() {
        refresh("");
    }

    @Override
    public void onPullUp() {
        refresh(lastId);
    }
}
