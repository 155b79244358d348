/*
 * Lets the user review the vouchers for a payment and returns the chosen total and ids to the
 * caller. onCreate reads the amount and type from the launching intent. refresh then loads
 * matching vouchers into the adapter's dataSource, which showSum, selectClick, picker and the rows
 * all read. Selection lives in each Voucher's isChecked flag: the server's checked field seeds it,
 * selectClick rewrites it for available vouchers, and the row checkboxes only mirror it because
 * they are disabled. picker sums the checked vouchers into the activity result and closes the
 * screen.
 */
package com.calberen.finance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.Voucher;

import java.util.Locale;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.use_voucher)
public class UseVoucherActivity extends com.calberen.finance.base.BaseActivity
{
	@InjectView(R.id.sumLabel)	TextView sumLabel;
	@InjectView(R.id.checkButton)	CheckBox checkButton;
	@InjectView(android.R.id.list)	ListView listView;
	@InjectView(R.id.emptyLabel)	TextView emptyLabel;
	
	@Inject Rest rest;
	@Inject ActionBarController actionBarController;
	@Inject	CostomToast toast;
	private Adapter adapter;
	/**
	 * Payment amount from the intent extra "money", 0 when the extra is absent; refresh sends it
	 * to the server.
	 */
	float money;
	/**
	 * Passed unchanged to the voucher query; null if the intent has no "type" extra.
	 */
	String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		money = getIntent().getFloatExtra("money", 0f);
		type = getIntent().getStringExtra("type");
		
		actionBarController
			.setTitle("使用代金券")
			.setActionBarLeft(0, null);

		// The adapter must be attached before refresh, because the response callback fills
		// adapter.dataSource and notifies it.
		adapter = new Adapter();
		listView.setAdapter(adapter);
		refresh();
		
		// Vouchers are chosen automatically; tapping an item only shows a notice
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Toast.makeText(UseVoucherActivity.this, "以为您选择最佳方案,如想自行选择，请死亡！！！", Toast.LENGTH_LONG).show();
			}
		    
		});
	}

	public void picker(View view)
	{
		{
			float sum = 0;
			// Each checked id is followed by a comma, so vouchers 3 and 7 give "3,7," and no
			// checked voucher gives an empty string.
			String ids = "";
			for(Voucher v : adapter.dataSource)
			{
				if(v.isChecked)
				{
					sum+=v.amount;
					ids += v.id + ",";
				}
			}
			
			Intent data = new Intent();
			data.putExtra("sum", sum);
			data.putExtra("ids", ids);
			// The caller receives sum as a float extra and ids as a string; the result has to be
			// set before finish so that it is delivered.
			setResult(RESULT_OK, data);
		}
		
		// Runs even when nothing is checked, returning sum 0 and empty ids.
		finish();
	}

	public void selectClick(View view)
	{
		boolean checked = checkButton.isChecked();
		
		for(Voucher v : adapter.dataSource)
		{
			// Unavailable vouchers keep their state, so one the server marked checked stays
			// checked and counted.
			if(v.available == 1)v.isChecked = checked;
		}
		
		// Rows read isChecked in getView, so the list must be redrawn for the new state to appear.
		adapter.notifyDataSetChanged();
		showSum();
	}
	
	/**
	 * Recomputes the total from isChecked flags. The header checkbox shows checked when the list
	 * is empty or every available voucher is checked.
	 */
	void showSum()
	{
		float sum = 0;
		boolean checkedAll = true;
		for(Voucher v : adapter.dataSource)
		{
			if(v.isChecked)
			{
				sum += v.amount;
				checkedAll = true;
			}
			else if(v.available == 1)
			{
				checkedAll = false;
			}
		}
		
		checkButton.setChecked(adapter.dataSource.size() == 0 || checkedAll);
		// Formatted in the default locale; a sum of 12.5 shows as 总计 : 12.50元.
		sumLabel.setText(String.format("总计 : %.2f元", sum));
	}
	
	/**
	 * The amount is sent with two decimals, so 100f becomes "100.00". Results are appended to
	 * dataSource without clearing it first; the vouchers that the answer marks checked start
	 * checked, and the total is shown.
	 */
	public void refresh()
	{
		// Locale.US keeps the decimal separator a dot whatever the device language is.
		rest.vouchers(String.format(Locale.US, "%.2f", money), type, "1", "", "1000", new ResponseListener<Paging<Voucher>>(this) {

			@Override
			protected void onSuccess(Paging<Voucher> records) 
			{
				// The server's checked value 1 maps to true and any other value to false; after
				// this, only isChecked is read or changed.
				for(Voucher v : records.data) v.isChecked = v.checked == 1;
				adapter.dataSource.addAll(records.data);
				adapter.notifyDataSetChanged();
				showSum();
				
				if(adapter.dataSource.isEmpty())emptyLabel.setVisibility(View.VISIBLE);
			}
			
		});
	}
	
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}



	/**
	 * Builds voucher rows and reuses recycled views through a ViewHolder stored in each view's
	 * tag.
	 */
	public class Adapter extends DataAdapter<Voucher>
	{
		public class ViewHolder
		{
			TextView moneyLabel;
			CheckBox checkButton;
			
			TextView moneyLimitLabel;
			TextView typeLabel;
			TextView statusLabel;
			TextView expireLabel;
			View myVoucherLayout;
		}
		
		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			
			if(convertView == null)
			{
				// Inflated without a parent, so the root's layout params in the item layout are
				// not applied and the list supplies its own.
				convertView = getLayoutInflater().inflate(R.layout.use_voucher_item, null);
				holder = new ViewHolder();
				
				holder.checkButton = (CheckBox)convertView.findViewById(R.id.checkButton);
				// Disabled so taps cannot toggle a row; the box only reflects isChecked.
				holder.checkButton.setEnabled(false);
				
				holder.moneyLabel = (TextView)convertView.findViewById(R.id.moneyLabel);
	        	holder.moneyLimitLabel = (TextView)convertView.findViewById(R.id.moneyLimitLabel);
	        	holder.typeLabel = (TextView)convertView.findViewById(R.id.typeLabel);
	        	holder.statusLabel = (TextView)convertView.findViewById(R.id.statusLabel);
	        	holder.expireLabel = (TextView)convertView.findViewById(R.id.expireLabel);
	        	holder.myVoucherLayout = (View)convertView.findViewById(R.id.myVoucherLayout);
				
				convertView.setTag(holder);
			}
			
			else
			{
				// A recycled view already carries the holder that the branch above stored.
				holder = (ViewHolder)convertView.getTag();
			}
			
			Voucher voucher = dataSource.get(position);
			
        	holder.moneyLabel.setText(voucher.amount + "");
        	holder.statusLabel.setText(voucher.status_name);
        	holder.typeLabel.setText(voucher.type_name);
        	holder.moneyLimitLabel.setText(voucher.money_limit + "起用");
        	holder.expireLabel.setText(voucher.expire_time);
        	// available == 1 picks the active background; any other value shows the inactive one.
        	holder.myVoucherLayout.setBackgroundResource(voucher.available == 1 ? R.drawable.my_voucher_true_he : R.drawable.my_voucher_false_he);
			
			// Set on every bind because a recycled row still shows the previous voucher's state.
			holder.checkButton.setChecked(voucher.isChecked);
			
			return convertView;
		}
	}
}
