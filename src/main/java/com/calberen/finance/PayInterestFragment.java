/*
 * Shows the interest payments for one id, loaded through Rest and listed with pull-to-refresh.
 * create stores the id in the fragment arguments and onCreate reads it back. onViewCreated
 * connects the list to refreshLayout with this fragment as the pull listener and installs the
 * adapter. onActivityCreated then asks for the first refresh. Each successful response replaces
 * the adapter's whole data set, with no paging.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.PayInterest;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class PayInterestFragment extends RoboFragment implements OnPullListener {

    @InjectView(android.R.id.list)
    ListView listView;
    @InjectView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Inject
    Rest rest;
    private Adapter adapter;
    private String id;

    /**
     * The id goes into the argument bundle rather than a field, so it is still there when the
     * framework recreates the fragment and onCreate runs again.
     */
    public static PayInterestFragment create(String id) {
        PayInterestFragment fragment = new PayInterestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built without create, so build instances
        // through create.
        id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_interest, container, false);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Android calls this after onViewCreated, so the layout already has its listener and the
        // adapter exists before the first load is asked for.
        refreshLayout.manualRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setup(listView, this);

        adapter = new Adapter();
        listView.setAdapter(adapter);
    }

    public void refresh() {
        rest.payInterests(id, new ResponseListener<Paging<PayInterest>>(getActivity()) {
            @Override
            protected void onSuccess(Paging<PayInterest> records) {
                // Clearing before addAll makes each response replace the rows instead of
                // appending, so repeated pulls never duplicate entries.
                adapter.dataSource.clear();
                adapter.dataSource.addAll(records.data);

                // One response carries every record, so no further page is offered.
                refreshLayout.setHasMore(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onComplete() {
                // Tells the layout whether the list is empty once the request ends.
                refreshLayout.onRefreshComplete(adapter.dataSource.isEmpty());
            }

            @Override
            protected void showProgress() {

            }
        });
    }

    @Override
    public void onPullDown() {
        refresh();
    }

    @Override
    public void onPullUp() {

    }

    public class Adapter extends DataAdapter<PayInterest> {

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // findViewById runs only when a row is first inflated; recycled rows get their labels
            // back from the tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.pay_item, null);

                holder = new ViewHolder();
                holder.numLabel = (TextView) convertView.findViewById(R.id.numLabel);
                holder.timeLabel = (TextView) convertView.findViewById(R.id.timeLabel);
                holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PayInterest pay = dataSource.get(position);

            holder.numLabel.setText(String.valueOf(pay.times));
            holder.timeLabel.setText(pay.date);
            // Formats the amount with two decimals in the default locale, e.g. 12.5 becomes
            // "12.50".
            holder.moneyLabel.setText(String.format("%.2f", pay.amount));

            return convertView;
        }

        public class ViewHolder {
            TextView numLabel;
            TextView timeLabel;
            TextView moneyLabel;
        }
    }
}
