/*
 * Shows the user's vouchers in a pull-to-refresh list that loads in pages. A pull-down and a
 * pull-up both go through refresh, which asks the REST service for vouchers after a given id. A
 * pull-down starts from an empty id and replaces the rows, while a pull-up continues from lastId,
 * the id of the last row loaded. The adapter's dataSource is the shared state: the response
 * callback fills it and getView reads it when rows are drawn.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.Voucher;
import com.calberen.finance.views.LoadingMoreListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_voucher)
public class MyVoucherActivity extends BaseActivity implements OnPullListener {
    @Inject
    Rest rest;
    @Inject
    ActionBarController actionBarController;
    @InjectView(R.id.listMyVoucher)
    LoadingMoreListView listView;
    @InjectView(R.id.refreshLayout)
    CustomPtrRefresh refreshLayout;
    private Adapter adapter;
    /**
     * Paging cursor, which is the id of the last voucher now in the adapter. It is updated only
     * when a page has rows, so an empty page leaves the previous cursor in place for the next
     * pull-up.
     */
    String lastId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setTitle("我的代金券").setActionBarLeft(0,
                null);
        // The refresh layout and the list both report their pulls back to this activity, so the
        // gestures end up in onPullDown and onPullUp.
        refreshLayout.setListener(this);
        listView.setOnPullListener(this);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // Starts the first load. The adapter must already exist here, because the success callback
        // writes into adapter.dataSource.
        refreshLayout.manualRefresh();
    }

    public void refresh(String _lastId) {
        // The paging cursor goes in the fourth argument and the page size in the fifth, both as
        // strings. The first three arguments are sent empty.
        rest.vouchers("","","",_lastId,"1000",new ResponseListener<Paging<Voucher>>(this) {
            @Override
            protected void showProgress() {

            }

            @Override
            protected void onSuccess(Paging<Voucher> records) {
                // getDown tells whether this response answers a pull-down, and if so the old rows
                // are dropped so the page replaces them; otherwise it is appended. Example: with
                // 20 rows shown, a pull-up that returns 20 more leaves 40 rows, and lastId becomes
                // the id of the 40th.
                boolean isRefresh=refreshLayout.getDown();
                if (isRefresh) {
                    adapter.dataSource.clear();
                }
                if(!records.data.isEmpty()){
                    adapter.dataSource.addAll(records.data);
                    lastId=adapter.dataSource.get(adapter.dataSource.size()-1).id;
                }
                // records.more tells the list whether another pull-up should load further pages.
                listView.setIsMore(records.more);
                // stopRefresh runs both here and in onComplete.
                refreshLayout.stopRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                refreshLayout.stopRefresh();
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

    /**
     * Binds each Voucher to a recycled row view. The child views are looked up once per new row
     * and kept in a ViewHolder stored as the row's tag.
     */
    public class Adapter extends DataAdapter<Voucher> {
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.my_voucher_item, null);
                holder = new ViewHolder();
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
                holder.moneyLimitLabel = (TextView) convertView.findViewById(R.id.moneyLimitLabel);
                holder.typeLabel = (TextView) convertView.findViewById(R.id.typeLabel);
                holder.statusLabel = (TextView) convertView.findViewById(R.id.statusLabel);
                holder.expireLabel = (TextView) convertView.findViewById(R.id.expireLabel);
                holder.descLabel = (TextView) convertView.findViewById(R.id.descLabel);
                holder.myVoucherLayout= convertView.findViewById(R.id.myVoucherLayout);
                holder.voucherSource = (TextView) convertView.findViewById(R.id.voucherSource);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Voucher voucher = dataSource.get(position);
            holder.moneyLabel.setText("" + voucher.amount);
            holder.statusLabel.setText(voucher.status_name);
            holder.moneyLimitLabel.setText("年化" + voucher.money_limit + "起用");
            holder.typeLabel.setText(voucher.type_name);
            holder.expireLabel.setText("过期时间:" + voucher.expire_time);
            // The same source string is shown in both descLabel and voucherSource.
            holder.descLabel.setText(voucher.source);
            holder.voucherSource.setText(voucher.source);
            // A status of "0" picks the voucherSource colour, and every other status picks
            // voucherSourceFalse.
            holder.voucherSource.setTextColor(voucher.status.equals("0")?getResources().getColor(R.color.voucherSource):getResources().getColor(R.color.voucherSourceFalse));
            // Type "1" uses the "qi" pair of backgrounds and any other type uses the "he" pair.
            // Within each pair, status "0" selects the "true" drawable.
            if(voucher.type.equals("1")){
                holder.myVoucherLayout.setBackgroundResource(voucher.status.equals("0")?R.drawable.my_voucher_true_qi:R.drawable.my_voucher_false_qi);
            }else{
                holder.myVoucherLayout.setBackgroundResource(voucher.status.equals("0")?R.drawable.my_voucher_true_he:R.drawable.my_voucher_false_he);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView typeLabel;
            TextView moneyLabel;
            TextView moneyLimitLabel;
            TextView statusLabel;
            TextView expireLabel;
            TextView descLabel;
            TextView voucherSource;
            View myVoucherLayout;
        }

    }
}
