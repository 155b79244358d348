/*
 * Shows the coin transaction history as a paged list under the overall coin stats. Pages are
 * fetched by cursor: pull-down calls refresh with an empty id to start over, and pull-up passes
 * lastId, the id of the last loaded record. refresh appends each page to the one shared adapter,
 * clearing it first on a pull-down, and tells the list whether more pages remain.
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
import com.calberen.finance.models.CoinMoney;
import com.calberen.finance.models.CoinMoneyStat;
import com.calberen.finance.models.Paging;
import com.calberen.finance.views.LoadingMoreListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 币记录列表
 */
@ContentView(R.layout.my_coin_money)
public class MyCoinMoneyActivity extends BaseActivity implements OnPullListener {
	@Inject
	ActionBarController actionBarController;

	@Inject
	Rest rest;

	@InjectView(R.id.refreshLayout)
	CustomPtrRefresh refreshLayout;

	@InjectView(R.id.listMyCoin)
	LoadingMoreListView listView;

	@InjectView(R.id.totalLabel)
	TextView totalLabel;
	
	@InjectView(R.id.availableLabel)
	TextView availableLabel;
	
	@InjectView(R.id.usedLabel)
	TextView usedLabel;

	private Adapter adapter;

	/**
	 * Cursor for the next page; empty means start from the first page. Only successful refreshes
	 * update it.
	 */
	String lastId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setTitle("悦享币列表").setActionBarLeft(0, null);	
		refreshLayout.setListener(this);
		listView.setOnPullListener(this);
		// The adapter is created once and attached before manualRefresh, so every page is added to
		// the same dataSource.
		adapter = new Adapter();
		listView.setAdapter(adapter);
		refreshLayout.manualRefresh();
		// Stats load alongside the list. showProgress is overridden as empty, so this request
		// shows no progress of its own.
		rest.coinMoneyStat(new ResponseListener<CoinMoneyStat>(this){
			protected void showProgress() {};
			@Override
			protected void onSuccess(CoinMoneyStat stat) {
				totalLabel.setText(String.valueOf(stat.total));
				availableLabel.setText(String.valueOf(stat.available));
				usedLabel.setText(String.valueOf(stat.used));
			}
		});
	}

	public void refresh(String _lastId) {
		rest.coinMonies(_lastId, new ResponseListener<Paging<CoinMoney>>(
				this) {
			protected void showProgress() {};
			@Override
			protected void onSuccess(Paging<CoinMoney> records) {
				// getDown separates a pull-down load from a pull-up load; only a pull-down clears
				// the list and the cursor.
				boolean isRefresh = refreshLayout.getDown();
				if (isRefresh) {
					adapter.dataSource.clear();
					lastId = "";
				}
				// On an empty page, lastId stays as it was and there is nothing more to load.
				if (!records.data.isEmpty()) {
					adapter.dataSource.addAll(records.data);
					// If a page's last record has id 21, lastId becomes "21", and the next pull-up
					// sends it to fetch the following page. records.more, converted to an Integer,
					// sets whether the list offers more.
					lastId = String.valueOf(adapter.dataSource.get(adapter.dataSource.size()-1).id);
					listView.setIsMore(Integer.valueOf(records.more));

				} else {
					listView.setIsMore(0);
				}
				refreshLayout.stopRefresh();
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onComplete() {
				refreshLayout.stopRefresh();
			}
		});
	}

	public class Adapter extends DataAdapter<CoinMoney> {
		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.my_coin_money_item, null);
				holder = new ViewHolder();
				holder.timeLabel = (TextView) convertView
						.findViewById(R.id.timeLabel);
				holder.typeLabel = (TextView) convertView
						.findViewById(R.id.typeLabel);
				holder.moneyLabel = (TextView) convertView
						.findViewById(R.id.moneyLabel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CoinMoney coinMoney = dataSource.get(position);
			holder.moneyLabel
					.setTextColor(coinMoney.score < 0 ? getResources()
							.getColor(R.color.deductMyCoin) : getResources()
							.getColor(R.color.addMyCoin));
			holder.timeLabel.setText(coinMoney.addtime);
			holder.typeLabel.setText(coinMoney.rulename);
			holder.moneyLabel.setText(coinMoney.score < 0 ? String
					.valueOf(coinMoney.score) : "+"
					+ String.valueOf(coinMoney.score));
			return convertView;
		}

		public class ViewHolder {
			TextView timeLabel;
			TextView typeLabel;
			TextView moneyLabel;
		}
	}

	/**
	 * Pull-down always asks for the first page; pull-up continues from lastId.
	 */
	@Override
	public void onPullDown() {
		refresh("");
	}

	@Override
	public void onPullUp() {
		refresh(lastId);
	}

}
