/*
 * Shows the friends the user invited, as a paged list with pull-to-refresh. The first load is
 * started by manualRefresh in onActivityCreated. A pull-down calls refresh with an empty cursor,
 * and a pull-up calls it with lastId. On success a downward pull clears the adapter first, then
 * the page is appended and lastId moves to the id of the last loaded row.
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
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.models.Invite;
import com.calberen.finance.models.Paging;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class MyInviteFragment extends RoboFragment implements OnPullListener {

	@Inject Rest rest;
	
	@InjectView(R.id.list) ListView listView;
	@InjectView(R.id.refreshLayout) CustomPtrRefresh refreshLayout;
	
	private Adapter adapter;
	
	/**
	 * Paging cursor: an empty string asks for the first page, otherwise it holds the id of the
	 * last loaded invite.
	 */
	String lastId = "";
	
	@Override public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_invite, container, false);
	}

	@SuppressLint("InflateParams")
	@Override public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener and adapter are already set, because onViewCreated runs before
		// onActivityCreated.
		refreshLayout.manualRefresh();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		refreshLayout.setListener(this);
		
		adapter = new Adapter();
		listView.setAdapter(adapter);
	}

	public void refresh(String _lastId) {
		rest.invites(_lastId, new ResponseListener<Paging<Invite>>(getActivity()) {
			@Override protected void onSuccess(Paging<Invite> invites) {
				// getDown reports whether the current pull is downward. Downward replaces the
				// list, upward appends to it.
				boolean isRefresh = refreshLayout.getDown();
				
				if (isRefresh == true)
					adapter.dataSource.clear();
				
				adapter.dataSource.addAll(invites.data);
				
				// For example, a last row with id 57 sets lastId to "57". If the list is empty,
				// the previous lastId is kept.
				if (adapter.dataSource.isEmpty() == false)
					lastId = String.valueOf(adapter.dataSource.get(adapter.dataSource.size() - 1).id);
				
				refreshLayout.stopRefresh();
				adapter.notifyDataSetChanged();
			}
			
			@Override
			protected void onComplete() {
				refreshLayout.stopRefresh();
			}
			
			@Override
			protected void showProgress() {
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

	public class Adapter extends DataAdapter<Invite> {
		
		@SuppressLint("InflateParams") @Override public View getView(final int position, View convertView, ViewGroup parent) {
			// A layout and ViewHolder are created only when there is no recycled row; otherwise
			// the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.invite_item, null);
				
				ViewHolder holder = new ViewHolder();
				
				holder.nameLabel = (TextView)convertView.findViewById(R.id.nameLabel);
				holder.timeLabel = (TextView)convertView.findViewById(R.id.timeLabel);
				holder.moneyLabel = (TextView)convertView.findViewById(R.id.moneyLabel);
				
				convertView.setTag(holder);
			}
			
			ViewHolder holder = (ViewHolder)convertView.getTag();
			
			Invite invite = dataSource.get(position);
			
			holder.nameLabel.setText(invite.friend_name);
			holder.timeLabel.setText(invite.createtime);
			// invest_sum is shown as received, without formatting.
			holder.moneyLabel.setText(invite.invest_sum);
			
			return convertView;
		}

		public class ViewHolder {
			TextView nameLabel;
			TextView timeLabel;
			TextView moneyLabel;
		}
	}
}
