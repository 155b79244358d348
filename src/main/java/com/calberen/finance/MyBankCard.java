/*
 * Lists the user's bank cards from Rest in a pull-to-refresh list whose footer is an add-card row.
 * The launching intent's deal extra picks one of two modes. With 700 the screen acts as a picker:
 * it returns the tapped card's fields as a result and finishes. Otherwise it opens BankCardDetails
 * to view or add a card. Adding a card depends on the account's real-name status, and the list
 * reloads on pull-down and whenever the activity restarts.
 */
package com.calberen.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.base.BaseActivity;
import com.calberen.finance.models.BankCard;
import com.calberen.finance.models.Paging;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.HintDialog;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.my_bank_card)
public class MyBankCard extends BaseActivity implements OnPullListener {
	@Inject
	ActionBarController actionBarController;

	@InjectView(R.id.myBankCardRefresh)
	CustomPtrRefresh myBankCardRefresh;

	@InjectView(R.id.listMyBankCard)
	ListView listView;

	/**
	 * view is the inflated footer layout and cardViewAdd is the add-card row inside it; both are
	 * set up once in init.
	 */
	private View view;
	private LinearLayout cardViewAdd;
	private Adapter adapter;

	@Inject
	CostomToast toast;
	@Inject
	Rest rest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarController.setTitle("我的银行卡").setActionBarLeft(0, null);
		init();
		// The listener is registered before manualRefresh so the refresh it starts reaches this
		// activity's onPullDown.
		myBankCardRefresh.setListener(this);
		myBankCardRefresh.manualRefresh();
	}

	public void refresh() {
		// Each success builds a new Adapter filled with the returned page and sets it on the list,
		// so the list shows only the latest response. stopRefresh runs on success and again in
		// onComplete, so the spinner also stops when the request fails.
		rest.getMyBankCare(new ResponseListener<Paging<BankCard>>(
				MyBankCard.this) {

			@Override
			protected void onSuccess(Paging<BankCard> response) {
				adapter = new Adapter();
				if (myBankCardRefresh.getDown()) {
					adapter.dataSource.clear();
				}
				adapter.dataSource.addAll(response.data);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				myBankCardRefresh.stopRefresh();
			}

			@Override
			protected void onComplete() {
				super.onComplete();
				myBankCardRefresh.stopRefresh();
			}

		});
	}

	/**
	 * Runs before the first refresh because it attaches the footer and the item click listener to
	 * the list.
	 */
	void init() {
		view = getLayoutInflater().inflate(R.layout.my_bank_card_addview, null);
		cardViewAdd = (LinearLayout) view.findViewById(R.id.cardViewAdd);
		cardViewAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Branches on real-name status. Status 2 only shows a pending-review toast, 0 and
				// 3 ask the user to verify identity first, and 1 goes on to add a card. Any other
				// value does nothing.
				switch (UserAccount.account.realname_status) {
				case 2:
					toast.text(MyBankCard.this,
							"认证正在审核中,请耐心等待");
					break;
				case 0:
				case 3:
					final HintDialog hintDialog = new HintDialog(
							MyBankCard.this, "为了您的资金安全, 请先进行身份认证");
					hintDialog.show();
					hintDialog.setHintDialogListener(new HintDialog.HintDialogListener() {
						@Override
						public void confim() {
							Intent intent = new Intent(MyBankCard.this,
									IdentityAuthActivity.class);
							intent.putExtra(
									"mobile",
									UserAccount.account.phone);
							// isUploadPhoto is true only for status 3, so a user at status 0 opens
							// the identity screen with false.
							intent.putExtra(
									"isUploadPhoto",
									UserAccount.account.realname_status == 3);
							startActivity(intent);
							hintDialog.cancel();
						}
					});
					break;
				case 1:
					if (UserAccount.account.realname_status == 1) {
						// In picker mode (deal 700), a verified user tapping add gets result code
						// 888 with an empty intent instead of the add form, and the break leaves
						// the switch.
						if (getIntent().getIntExtra("deal", 0) == 700) {
							Intent intent = new Intent();
							setResult(888, intent);
							finish();
							break;
						}
						// mode 0 opens BankCardDetails for a new card, passing on the user_name
						// this activity was started with.
						startActivity(new Intent(MyBankCard.this,
								BankCardDetails.class).putExtra("mode", 0)
								.putExtra("user_name",
										getIntent().getStringExtra("user_name")));
					}
					break;
				}
			}
		});
		listView.addFooterView(view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The position indexes adapter.dataSource directly. Picker mode returns the card's
				// image, number, label, bank name and contract flag with RESULT_OK.
				if (getIntent().getIntExtra("deal", 0) == 700) {
					Intent intent = new Intent();
					intent.putExtra("imgUrl", adapter.dataSource.get(position).wap_image);
					intent.putExtra("BankNum", adapter.dataSource.get(position).account_num);
					intent.putExtra("BankLable", adapter.dataSource.get(position).account);
					intent.putExtra("BankNa", adapter.dataSource.get(position).bank);
					intent.putExtra("binDing", adapter.dataSource.get(position).is_contract);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					BankCard bankCard = adapter.dataSource.get(position);
					// Outside picker mode, mode 1 opens the tapped card's details with its id and
					// account, forwarding the user_name and select extras this activity received.
					startActivity(new Intent(MyBankCard.this,
							BankCardDetails.class)
							.putExtra("mode", 1)
							.putExtra("id",
									adapter.dataSource.get(position).id)
							.putExtra("user_name",
									getIntent().getStringExtra("user_name"))
							.putExtra("bank_card",
									bankCard.account)
							.putExtra("select",
									getIntent().getIntExtra("select", 0)));
				}
			}

		});
	}

	/**
	 * Binds each card row through a holder kept in the view's tag, so recycled rows skip
	 * findViewById.
	 */
	class Adapter extends DataAdapter<BankCard> {
		BankCard bankCard;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHandler viewHandler;
			if (convertView == null) {
				viewHandler = new ViewHandler();
				convertView = getLayoutInflater().inflate(
						R.layout.my_bank_card_item, null);
				viewHandler.myCardBankName = (TextView) convertView
						.findViewById(R.id.myCardBankName);
				viewHandler.myCardBankNumber = (TextView) convertView
						.findViewById(R.id.myCardBankNumber);
				viewHandler.myCardImg = (ImageView) convertView
						.findViewById(R.id.myCardImg);
				viewHandler.myBankCardImg = (ImageView) convertView
						.findViewById(R.id.myBankCardImg);
				convertView.setTag(viewHandler);
			} else {
				viewHandler = (ViewHandler) convertView.getTag();
			}
			bankCard = adapter.dataSource.get(position);
		    // The contract badge shows only when is_contract equals the string "1". Any other
		    // value, such as "0", hides it, so a recycled row drops a previous card's badge.
		    if(bankCard.is_contract.equals("1")){
		    	viewHandler.myCardImg.setVisibility(View.VISIBLE);
		    }else{
		    	viewHandler.myCardImg.setVisibility(View.GONE);
		    }
		    
			viewHandler.myCardBankName.setText(bankCard.bank);
			viewHandler.myCardBankNumber.setText(bankCard.account);
			ImageLoader.getInstance().displayImage(bankCard.wap_image,
					viewHandler.myBankCardImg, getOptions());

			return convertView;
		}

		class ViewHandler {
			TextView myCardBankName;
			TextView myCardBankNumber;
			ImageView myCardImg;
			ImageView myBankCardImg;
		}

	}

	@Override
	public void onPullDown() {
		refresh();
	}

	/**
	 * Only pull-down loads cards; pull-up does nothing here.
	 */
	@Override
	public void onPullUp() {
		
	}

	/**
	 * Reloads each time the activity restarts, so coming back from another screen shows freshly
	 * fetched cards.
	 */
	@Override
	protected void onRestart() {
		refresh();
		super.onRestart();
	}
}
