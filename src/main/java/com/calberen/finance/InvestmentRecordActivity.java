/*
 * Shows a paged list of the user's investments, which can be filtered by status and sorted by
 * investment or expiry time. order, orderBy and borrow are sent with every request, and lastId is
 * the cursor for the next page. Pull-down and pull-up both call refresh: a pull-down response
 * replaces the list, and a pull-up response appends to it. Tapping the title toggles the filter
 * menu; choosing a filter or a sort updates the shared state and reloads from the first page.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.Invest;
import com.calberen.finance.models.Paging;
import com.calberen.finance.views.LoadingMoreListView;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.investment_record)
public class InvestmentRecordActivity extends BaseActivity implements OnPullListener, View.OnClickListener {
	@InjectView(R.id.expireSortUpImageView) ImageView expireSortUpImageView;
	@InjectView(R.id.expireSortDownImageView) ImageView expireSortDownImageView;
	@InjectView(R.id.investSortUpImageView) ImageView investSortUpImageView;
	@InjectView(R.id.investSortDownImageView) ImageView investSortDownImageView;
	@InjectView(R.id.expireTimeLabel) TextView expireTimeLabel;
	@InjectView(R.id.investTimeLabel) TextView investTimeLabel;
	@InjectView(R.id.investmentMenuView) View menuView;
	@InjectView(R.id.investmentRecordsAlpha) TextView alpha;
	@InjectView(R.id.listInvestment) LoadingMoreListView listView;
	@InjectView(R.id.refreshLayout) CustomPtrRefresh refreshLayout;
	
	@InjectView(R.id.allInvestment) TextView allInvestment;
	@InjectView(R.id.inRaise) TextView inRaise;
	@InjectView(R.id.inReimbursement) TextView inReimbursement;
	@InjectView(R.id.refundWin) TextView refundWin;
	
	@Inject ActionBarController actionBarController;
	@Inject Rest rest;
	
	/**
	 * Defaults sort by investment time, newest first.
	 */
	String order = "desc";
	String orderBy = "invest_time";
	/**
	 * Id of the last loaded row, used as the cursor for the next page; an empty string asks for
	 * the first page.
	 */
	String lastId = "";
	
	private Adapter adapter;
	
	View selButton;
	/**
	 * Status filter sent with each request: empty for all, otherwise 9, 11 or 12 as set in
	 * onClick.
	 */
	public String borrow = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBarController.setActionBarLeft(0, null).setTitle("投资记录");
		actionBarController.getTitleView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu and the translucent overlay behind it are flipped together; tapping the
				// overlay hides both.
				menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				alpha.setVisibility(alpha.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
			}
		});
		
		alpha.setAlpha(0.7f);
		
		actionBarController.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrowdown, 0);
		
		adapter = new Adapter();
		listView.setAdapter(adapter);
		listView.setOnPullListener(this);
		
		refreshLayout.setListener(this);
		// Starts the first load through the refresh layout, whose listener is this activity.
		refreshLayout.manualRefresh();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(InvestmentRecordActivity.this, InvestmentDetailsActivity.class);
				// Passes the row's status text along with its id, so the detail screen can show
				// the status before its own request returns.
				intent.putExtra("investId", ((Invest) adapter.getItem((int) id)).id);
				intent.putExtra("status", ((Invest) adapter.getItem((int) id)).status);
				startActivity(intent);
			}
		});
		
		alpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alpha.setVisibility(View.GONE);
				menuView.setVisibility(View.GONE);
			}
		});
		
		// selButton starts at the "all" filter so the first onClick has a previous button to
		// deselect.
		selButton = allInvestment;
		selButton.setOnClickListener(this);
	}

	/**
	 * Resets both arrow pairs and labels, then highlights the tapped column. Tag "1" sorts by
	 * invest_time and any other tag by repay_time. Tapping the current column while it is desc
	 * gives asc; any other tap gives desc. Example: from desc/invest_time, tag 1 gives asc, a
	 * second tap gives desc, and the expiry column gives desc/repay_time.
	 */
	public void sort(View view) {
		investSortUpImageView.setImageResource(R.drawable.sortup);
		expireSortUpImageView.setImageResource(R.drawable.sortup);
		investSortDownImageView.setImageResource(R.drawable.sortdown);
		expireSortDownImageView.setImageResource(R.drawable.sortdown);
		investTimeLabel.setTextColor(getResources().getColor(R.color.gray_a3));
		expireTimeLabel.setTextColor(getResources().getColor(R.color.gray_a3));
		
		if ("1".equals(view.getTag())) {
			investTimeLabel.setTextColor(getResources().getColor(R.color.red_a0));
			if ("desc".equals(order) && "invest_time".equals(orderBy)) {
				order = "asc";
				investSortUpImageView.setImageResource(R.drawable.sortupsel);
			} else {
				order = "desc";
				investSortDownImageView.setImageResource(R.drawable.sortdownsel);
			}
			orderBy = "invest_time";
		} else {
			expireTimeLabel.setTextColor(getResources().getColor(R.color.red_a0));
			if ("desc".equals(order) && "repay_time".equals(orderBy)) {
				order = "asc";
				expireSortUpImageView.setImageResource(R.drawable.sortupsel);
			} else {
				order = "desc";
				expireSortDownImageView.setImageResource(R.drawable.sortdownsel);
			}
			orderBy = "repay_time";
		}
		// A new sort reloads from the first page.
		refreshLayout.manualRefresh();
	}
	
	public void refresh(String _lastId) {
		rest.invests("", _lastId, orderBy, order, borrow, new ResponseListener<Paging<Invest>>(InvestmentRecordActivity.this) {
			@Override
			protected void onSuccess(Paging<Invest> data) {
				// getDown tells whether this response comes from a pull-down; only then is the old
				// list cleared, otherwise the page is appended.
				final boolean isRefresh = refreshLayout.getDown();
				if (isRefresh) {
					adapter.dataSource.clear();
				}
				adapter.dataSource.addAll(data.data);

				// The count labels are filled only while the "all" label is empty, so later
				// filtered responses do not overwrite the totals.
				if (allInvestment.getText().equals("")) {
					allInvestment.setText("全部(" + data.total + ")");
					inRaise.setText("正在募集(" + data.collecting + ")");
					inReimbursement.setText("正在还款(" + data.repaying + ")");
					refundWin.setText("还款成功(" +  data.finished + ")");
				}

				if (!adapter.dataSource.isEmpty()) {
					// Keeps the last row's id so the next onPullUp continues after it.
					lastId = adapter.dataSource.get(adapter.dataSource.size() - 1).id;
				}
				
				refreshLayout.stopRefresh();
				// The server's more value decides whether the list offers loading another page.
				listView.setIsMore(Integer.valueOf(data.more));
				
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		menuView.setVisibility(View.GONE);
		alpha.setVisibility(View.GONE);

		selButton.setSelected(false);
		v.setSelected(true);
		selButton = v;

		// Tags 1, 2 and 3 map to filter codes 9, 11 and 12; any other tag clears the filter. The
		// title shows the chosen filter, and the list reloads from the first page.
		if ("1".equals(v.getTag())) {
			borrow = "9";
			actionBarController.setTitle("正在募集");
		} else if ("2".equals(v.getTag())) {
			borrow = "11";
			actionBarController.setTitle("正在还款");
		} else if ("3".equals(v.getTag())) {
			borrow = "12";
			actionBarController.setTitle("还款成功");
		} else {
			borrow = "";
			actionBarController.setTitle("全部");
		}
		
		refreshLayout.manualRefresh();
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
	 * Row views are reused: a new row is inflated only when convertView is null, and its
	 * ViewHolder is kept in the view tag so later binds skip findViewById.
	 */
	public class Adapter extends DataAdapter<Invest> {
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.investment_record_item, null);
				holder = new ViewHolder();
				
				holder.nameLabel = (TextView) convertView.findViewById(R.id.nameLabel);
				holder.moneyLabel = (TextView) convertView.findViewById(R.id.moneyLabel);
				holder.projectSchedule = (TextView) convertView.findViewById(R.id.projectSchedule);
				holder.timeLabel = (TextView) convertView.findViewById(R.id.projectTime);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Invest invest = dataSource.get(position);
			holder.nameLabel.setText(invest.borrow_name);
			holder.moneyLabel.setText(invest.account);
			holder.projectSchedule.setText(invest.status);
			holder.timeLabel.setText(invest.repay_end_time_plan + " 到期");
			
			return convertView;
		} 
		
		public class ViewHolder {
			TextView nameLabel, moneyLabel, projectSchedule, timeLabel;
			
		}
	}
}
