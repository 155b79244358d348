/*
 * Shows a paged list of the user's money records, filtered by a type string. The filter is first
 * set from the intent's "type" extra and later from the drop-down menu under the title; each
 * change stores it in type and reloads through manualRefresh. Pull-down calls refresh with an
 * empty id and pull-up with lastId, and each reply either replaces or extends the adapter's list.
 * A reply whose filter no longer matches type is discarded, so a slow request cannot mix rows from
 * two filters.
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
import com.calberen.finance.models.FinancialRecord;
import com.calberen.finance.models.Paging;
import com.calberen.finance.views.LoadingMoreListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.financial_record)
public class FinancialRecordActivity extends BaseActivity implements OnPullListener {

    @Inject  ActionBarController actionBarController;
    @Inject
    Rest rest;
    @InjectView(R.id.listFinancial) LoadingMoreListView listView;
    @InjectView(R.id.refreshLayout) CustomPtrRefresh refreshLayout;
    @InjectView(R.id.menuView)
    View menuView;
    @InjectView(R.id.investAlpha)
    TextView investAlpha;
    @InjectView(R.id.allButton)
    TextView allButton;
    /**
     * The highlighted filter button; onClick unselects it before selecting the clicked one, so
     * only one stays selected.
     */
    View selButton;
    private Adapter adapter;
    /**
     * Cursor for the next page, set after every accepted reply to the id of the last row in the
     * adapter.
     */
    String lastId = "";
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarController.setActionBarLeft(0,null);
        queryType(getIntent().getIntExtra("type",0));
        // Tapping the title toggles the menu and its translucent overlay; they flip in step
        // because onClick always hides both at once.
        actionBarController.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.setVisibility(menuView.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
                investAlpha.setVisibility(investAlpha.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        investAlpha.setAlpha(0.7f);
        actionBarController.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
        refreshLayout.setListener(this);
        listView.setOnPullListener(this);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // allButton starts as the selected filter, and the manualRefresh below loads the first
        // page.
        selButton = allButton;
        selButton.setSelected(true);
        refreshLayout.manualRefresh();
    }

    /**
     * Maps the intent extra to a title and filter: 1 gives "recharge", 2 gives "cash", 0 only sets
     * the title and keeps type empty, and any other value changes neither.
     */
    void queryType(int status)
    {
            switch (status){
                case 0:
                    actionBarController.setTitle("资金记录");
                    break;
                case 1:
                    actionBarController.setTitle("充值");
                    type = "recharge";
                    break;
                case 2:
                    actionBarController.setTitle("提现");
                    type = "cash";
                    break;
            }
    }

    /**
     * Menu item handler: the view's tag picks the filter, with "1" to "5" giving recover, invest,
     * recharge, cash and reward, and any other tag, including none, clearing it. Example: a tag of
     * "4" sets type to "cash" before the reload.
     */
    public void onClick(View v)
    {
        menuView.setVisibility(View.GONE);
        investAlpha.setVisibility(View.GONE);
        selButton.setSelected(false);
        v.setSelected(true);
        selButton = v;
        if ("1".equals(v.getTag())) {
            type = "recover";
            actionBarController.setTitle("收息");
        } else if ("2".equals(v.getTag())) {
            type = "invest";
            actionBarController.setTitle("投资");
        } else if ("3".equals(v.getTag())) {
            type = "recharge";
            actionBarController.setTitle("充值");
        } else if ("4".equals(v.getTag())) {
            type = "cash";
            actionBarController.setTitle("提现");
        } else if ("5".equals(v.getTag())) {
            type = "reward";
            actionBarController.setTitle("奖励");
        } else {
            type = "";
            actionBarController.setTitle("全部");
        }
        refreshLayout.manualRefresh();
    }

    public void refresh(final String _lastId){
        // t freezes the filter this request was sent for, so onSuccess can compare it with the
        // current one.
        final String t = type;
        rest.financialRecords(_lastId, type, new ResponseListener<Paging<FinancialRecord>>(this) {
            @Override
            protected void onSuccess(Paging<FinancialRecord> records) {
                // A page of a filter that is no longer chosen is dropped.
                if (!t.equals(type)) return;

                // When getDown() is true the reply replaces the list; otherwise its rows are
                // appended to those already shown.
                boolean isRefresh = refreshLayout.getDown();
                if (isRefresh)
                    adapter.dataSource.clear();
                adapter.dataSource.addAll(records.data);
                if (!adapter.dataSource.isEmpty())
                    lastId = adapter.dataSource.get(adapter.dataSource.size()-1).id;

                // records.more tells the list whether a further pull-up may load another page.
                listView.setIsMore(records.more);
                refreshLayout.stopRefresh();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                // Stopping here too covers a stale reply, which returns from onSuccess before
                // reaching its own stopRefresh.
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
     * Binds FinancialRecord rows, reusing each recycled row view through the ViewHolder stored in
     * its tag.
     */
    public class Adapter extends DataAdapter<FinancialRecord> {
        @Override
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.financial_record_item, null);
                holder = new ViewHolder();
                holder.rootView = convertView.findViewById(R.id.rootView);
                holder.typeLabel = (TextView) convertView.findViewById(R.id.typeLabel);
                holder.balanceLabel = (TextView) convertView.findViewById(R.id.balanceLabel);
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
                holder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FinancialRecord item = dataSource.get(position);
            holder.typeLabel.setText(item.obj_name);
            // The sign is prefixed as text, not computed: with money "50", a trade_type of 0 or
            // more shows "+50" in red_a6, and a negative one shows "-50" in blue_23.
            holder.balanceLabel.setText(item.trade_type >= 0 ? ("+" + item.money) : ("-" + item.money));
            holder.balanceLabel.setTextColor(item.trade_type >= 0? getResources().getColor(R.color.red_a6) : getResources().getColor(R.color.blue_23));
            holder.moneyLabel.setText("余额" + item.balance);
            holder.timeLabel.setText(item.addtime);
            return convertView;
        }

        public class ViewHolder {
            View rootView;
            TextView typeLabel;
            TextView balanceLabel;
            TextView moneyLabel;
            TextView timeLabel;
        }
    }
}
