/*
 * Lists the repayment schedule of one item, identified by the id given to create. The id travels
 * through the fragment arguments so it survives recreation, and onCreate reads it back.
 * onActivityCreated then requests the schedule for that id and fills the list adapter with it.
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
import com.calberen.finance.models.Repayment;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class RepaymentFragment extends RoboFragment {
	@Inject
	Rest rest;

	@InjectView(android.R.id.list)
	ListView listView;

	private Adapter adapter;

	private String id;

	/**
	 * Fragments must be created through this factory, because onCreate reads the id from the
	 * arguments and would fail on a fragment built without them.
	 */
	public static RepaymentFragment create(String id) {
		RepaymentFragment fragment = new RepaymentFragment();

		Bundle info = new Bundle();
		info.putString("id", id);
		fragment.setArguments(info);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		id = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.repayment, container, false);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Each onActivityCreated call makes a fresh adapter, so the response is appended to an
		// empty list and a recreated view does not show duplicate rows.
		adapter = new Adapter();
		listView.setAdapter(adapter);
		rest.repayments(id, new ResponseListener<Paging<Repayment>>(getActivity()) {
			@Override
			protected void onSuccess(Paging<Repayment> repayments) {
				adapter.dataSource.addAll(repayments.data);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public class Adapter extends DataAdapter<Repayment> {

		public class ViewHolder {
			TextView periodNumLabel;
			TextView repayTimeLabel;
			TextView moneyLabel;
			TextView statusLabel;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.repayment_item, null);
				holder = new ViewHolder();
				holder.periodNumLabel = (TextView) convertView.findViewById(R.id.periodNumLabel);
				holder.repayTimeLabel = (TextView) convertView.findViewById(R.id.repayTimeLabel);
				holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
				holder.statusLabel = (TextView) convertView.findViewById(R.id.statusLabel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Repayment record = dataSource.get(position);
			holder.periodNumLabel.setText(record.recover_times);
			holder.repayTimeLabel.setText(record.plan_recover_time);
			// The amount shown is planned capital plus planned interest with two decimals; for
			// example, 1000.0 and 12.5 give "1012.50".
			holder.moneyLabel.setText(String.format("%.2f", record.plan_recover_capital + record.plan_recover_interest));
			holder.statusLabel.setText(record.status);

			return convertView;
		}
	}
}
