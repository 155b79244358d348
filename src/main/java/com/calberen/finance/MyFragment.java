/*
 * Shows the logged-in user's account page. onCreateView inflates one root view, keeps it, and
 * returns it on later calls. onActivityCreated wires the click targets, then runs getData and
 * eventDialog. getData asks the server for the account and the unread message count, fills the
 * labels, and stops the pull-to-refresh; it runs again on pull-down and whenever the tab becomes
 * visible. Recharge and withdraw read the static UserAccount.account. The avatar flow goes from
 * imagesController.choose through onActivityResult, which crops the picked or captured image and
 * then uploads the result.
 */
package com.calberen.finance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.squareup.picasso.Picasso;
import com.calberen.finance.Tools.CostomToast;
import com.calberen.finance.Tools.EventPopupsDialog;
import com.calberen.finance.Tools.GraduallyTransferSputil;
import com.calberen.finance.Tools.RiseNumberTextView;
import com.calberen.finance.Tools.StringTooles;
import com.calberen.finance.Tools.UlitraPtr.CustomPtrRefresh;
import com.calberen.finance.models.AuotInvestInfo;
import com.calberen.finance.models.Entity;
import com.calberen.finance.models.EventPupopsBean;
import com.calberen.finance.models.PacketList;
import com.calberen.finance.models.UserAccount;
import com.calberen.finance.update.HintDialog;
import com.calberen.finance.update.OpenPacket;
import com.calberen.finance.update.RedPackterDialog;

import java.io.File;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;
import roboguice.util.Strings;

public class MyFragment extends RoboFragment implements View.OnClickListener, OnPullListener {

	@InjectView(R.id.avatarView)
	ImageView avatarView;
	@InjectView(R.id.totalLabel)
	TextView totalLabel;
	@InjectView(R.id.mobileLabel)
	TextView mobileLabel;
	@InjectView(R.id.balanceLabel)
	TextView balanceLabel;
	@InjectView(R.id.rechargeButton)
	TextView rechargeButton;
	@InjectView(R.id.extractButton)
	TextView extractButton;
	@InjectView(R.id.accountInfoView)
	View accountInfoView;

	@Inject
	ImagesController imagesController;
	@Inject
	ActionBarController actionBarController;
	@Inject
	Rest rest;

	Bundle bundle = new Bundle();

	/**
	 * Latest account answer from getData; null until the first success.
	 */
	UserAccount acc;
	String web = "";
	@InjectView(R.id.vipWeb)
	View vipWeb;

	@InjectView(R.id.autoInvestView)
	View autoInvestView;
	AuotInvestInfo autoInfo;
	boolean autoError = false;

	@InjectView(R.id.myTodayEarnings)
	LinearLayout myTodayEarnings;
	@InjectView(R.id.riseNumber)
	RiseNumberTextView riseNumber;
	@InjectView(R.id.myMessageCount)
	TextView myMessageCount;
	@Inject
	CostomToast toast;

	@InjectView(R.id.userIdentity)
	ImageView userIdentity;

	@Inject
	StringTooles tooles;

	/**
	 * Activity popup built by eventDialog when the server reports a popup type other than 0.
	 */
	private EventPopupsDialog dialog;

	private RedPackterDialog redPackterDialog;

	private List<PacketList> list;

	private OpenPacket open;
	@InjectView(R.id.myVouchCenter)
	TextView myVouchCenter;

	@InjectView(R.id.myRefresh)
	CustomPtrRefresh myRefresh;

	private int count = 0;

	/**
	 * 界面布局
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and reused, so injected views and their listeners survive
		// when the fragment is rebuilt.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my, container, false);
		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}


	@Override
	public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// One listener is shared by the total, balance and today's-earnings areas, and each opens
		// the asset overview.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyFragment.this.startActivity(new Intent(getActivity(), UserOverviewOfAsssetsActivity.class));
			}
		};
		// Registers this fragment as the pull listener, so a pull-down reaches onPullDown and
		// reloads through getData.
		myRefresh.setListener(this);
		((View) totalLabel.getParent()).setOnClickListener(listener);
		((View) balanceLabel.getParent()).setOnClickListener(listener);
		((View) myTodayEarnings.getParent()).setOnClickListener(listener);
		// These rows all go to onClick, which tells them apart by view id.
		getView().findViewById(R.id.investmentRecordView).setOnClickListener(this);
		getView().findViewById(R.id.financialRecordView).setOnClickListener(this);
		getView().findViewById(R.id.repaymentCalendarView).setOnClickListener(this);
		getView().findViewById(R.id.myVoucherView).setOnClickListener(this);
		getView().findViewById(R.id.myCoinMoneyView).setOnClickListener(this);
		getView().findViewById(R.id.inviteView).setOnClickListener(this);
		getView().findViewById(R.id.autoInvestView).setOnClickListener(this);
		getView().findViewById(R.id.myBankCard).setOnClickListener(this);
		getView().findViewById(R.id.myMessageCenter).setOnClickListener(this);
		getView().findViewById(R.id.vipWeb).setOnClickListener(this);
		// Both calls do nothing unless the user is logged in, apart from stopping the refresh.
		getData();
		eventDialog();
	}


	/**
	 * Only stops the refresh when the user is not logged in. The avatar, account info, recharge and
	 * withdraw clicks are bound only here.
	 */
	private void getData() {
		if (UserAccount.isLogin()) {
			avatarView.setOnClickListener(this);
			accountInfoView.setOnClickListener(this);
			vipWeb.setOnClickListener(this);
			// Account request: sets the voucher badge, avatar, phone, amounts, rising interest
			// number and VIP icon from the answer.
			rest.account(new ResponseListener<UserAccount>(getActivity()) {
				@Override
				protected void onSuccess(UserAccount ua) {
					acc = ua;
					// Also stored in the static UserAccount.account, which the click handlers
					// read, so they work before this answer arrives.
					UserAccount.account=acc;
					Log.e(">>>>", acc.ticket_num + "");
					// Badge rule: 1 to 99 shows the count, e.g. 150 shows "99". At 0 or below the
					// visibility is left as it was.
					if (acc.ticket_num <= 99 && acc.ticket_num > 0) {
						myVouchCenter.setVisibility(View.VISIBLE);
						myVouchCenter.setText(acc.ticket_num + "");
					} else if (acc.ticket_num > 99 && acc.ticket_num > 0) {
						myVouchCenter.setVisibility(View.VISIBLE);
						myVouchCenter.setText("99");
					}

					//判断是否头像为空，以及加载头像


					Picasso.with(getActivity()).load(Strings.isEmpty(acc.face) ? null : acc.face).placeholder(R.drawable.avatar).into(avatarView);
					// Caches the avatar URL under "user_log_url", or an empty string when the
					// account has no face.
					GraduallyTransferSputil.put(getActivity().getApplicationContext(), "user_log_url", !TextUtils.isEmpty(acc.face) ? acc.face : "");
					mobileLabel.setText(acc.phone);
					// Amounts are shown with two decimals, e.g. 1234.5 becomes "1234.50".
					totalLabel.setText(String.format("%.02f", Double.valueOf(acc.total_amount)));
					balanceLabel.setText(String.format("%.02f", Double.valueOf(acc.balance_avalible)));
					// An empty interest string is animated as 0; Float.valueOf throws on other text
					// that is not a number.
					riseNumber.withNumber(acc.plan_recover_interest.equals("") ? 0 : Float.valueOf(acc.plan_recover_interest)); //文字上升的动画数值
					startRiseText(riseNumber);//开始播放

					// vip_level 0 gets the ordinary icon, 1 the VIP icon, and any other value the
					// senior icon.
					userIdentity.setImageResource(acc.vip_level == 0 ? R.drawable.ordinary_user : acc.vip_level == 1 ? R.drawable.vip_user : R.drawable.vip_senior);
					myRefresh.stopRefresh();
				}

				// Left empty so the base listener shows no progress; the pull-to-refresh indicator
				// shows loading instead.
				@Override
				protected void showProgress() {
				}

				@Override
				protected void onComplete() {
					// The refresh is stopped from onComplete as well, not only from onSuccess.
					myRefresh.stopRefresh();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					super.onErrorResponse(error);
				}
			});
			// Unread-message request: _msg holds the count as text, and Integer.valueOf throws if
			// it is not a number. For example, 150 shows "99+" and 0 hides the badge.
			rest.messagesLast(new ResponseListener<Entity>(getActivity()) {
				@Override
				protected void onSuccess(Entity response) {
					int count = Integer.valueOf(response._msg);

					if (count > 0) {
						myMessageCount.setVisibility(View.VISIBLE);
						myMessageCount.setText(count > 99 ? "99+" : count + "");
					} else {
						myMessageCount.setVisibility(View.GONE);
					}
				}
			});
			// Shared handler for recharge and withdraw. It branches on realname_status from the
			// last account or login response: 1 proceeds, 0 or 3 prompts identity verification,
			// and 2 reports that review is in progress.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserAccount.account.realname_status == 1) {
						// With verified identity, the recharge button opens recharge directly. Any
						// other view, that is the withdraw button, first needs a pay password
						// (password_pay == 1), and without one the user is sent to set it.
						if (v == rechargeButton) {
							startActivity(new Intent(getActivity(), BankCardRechargeActivity.class));
						} else {
							if (UserAccount.account.password_pay != 1) {
								startActivity(new Intent(getActivity(), PayPwdActivity.class));
								return;
							}
							startActivity(new Intent(getActivity(), BankCardExtractActivity.class).putExtra("user_name", UserAccount.account.realname));
						}
					} else if (UserAccount.account.realname_status == 0 || UserAccount.account.realname_status == 3) {        //未认证进行提示
						// After confirmation the identity screen is opened, with isUploadPhoto
						// true only for status 3. The dialog is then cancelled.
						final HintDialog hintDialog = new HintDialog(getActivity(), "为了您的资金安全, 请先进行身份认证");
						hintDialog.show();
						hintDialog.setHintDialogListener(new HintDialog.HintDialogListener() {
							@Override
							public void confim() {
								Intent intent = new Intent(getActivity(), IdentityAuthActivity.class);
								intent.putExtra("mobile", UserAccount.account.phone);
								intent.putExtra("isUploadPhoto", UserAccount.account.realname_status == 3);
								startActivity(intent);
								hintDialog.cancel();
							}
						});
					} else if (UserAccount.account.realname_status == 2) {      //审核中
						toast.text(getActivity(), "正在审核中,请耐心等待");
					}
				}
			};
			rechargeButton.setOnClickListener(clickListener);
			extractButton.setOnClickListener(clickListener);
		} else {
			myRefresh.stopRefresh();
		}
	}

	/**
	 * 活动弹窗
	 */

	private void eventDialog() {
		// Asks for the home popup only when logged in, and shows it only when pop.type is not 0.
		if (UserAccount.isLogin()) {
			rest.getHomeEventPupops(new ResponseListener<EventPupopsBean>(getActivity()) {
				@Override
				protected void onSuccess(EventPupopsBean response) {
					if (response.pop.type != 0) {
						dialog = new EventPopupsDialog(getActivity(), response, "User");
						dialog.show();
					}
				}
			});
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads the account each time this tab becomes visible, once its view exists.
		if (isVisibleToUser && getView() != null) {
			getData();
		}
	}

	/**
	 * Applies the color and a duration of 2000, then starts the animation toward the value set
	 * earlier by withNumber.
	 */
	void startRiseText(RiseNumberTextView riseNumber) {
		riseNumber.setTextColors(getResources().getColor(R.color.tou));
		riseNumber.setDuration(2000); //动画时长
		riseNumber.start(); //开始动画
	}

	@Override
	public void onClick(View v) {
		// The avatar and account rows are bound in getData only while logged in; the other rows
		// are matched by id.
		if (v == avatarView) {
			imagesController.choose(this);
		} else if (v == accountInfoView) {
			// Started through the activity, so the result with request code 1 goes to the
			// activity's onActivityResult, not this fragment's. The VIP level is passed along.
			getActivity().startActivityForResult(new Intent(getActivity(), AccountInfoActivity.class).putExtra("user_identity", UserAccount.account.vip_level), 1);
		} else if (v.getId() == R.id.investmentRecordView) {
			startActivity(new Intent(getActivity(), InvestmentRecordActivity.class));
		} else if (v.getId() == R.id.financialRecordView) {
			startActivity(new Intent(getActivity(), FinancialRecordActivity.class));
		} else if (v.getId() == R.id.repaymentCalendarView) {
			startActivity(new Intent(getActivity(), RepaymentCalendarActivity.class));
		} else if (v.getId() == R.id.myVoucherView) { //我的投资券
			startActivity(new Intent(getActivity(), MyVoucherActivity.class));
		} else if (v.getId() == R.id.myCoinMoneyView) { // 我的金币
			startActivity(new Intent(getActivity(), MyCoinActivity.class));
		} else if (v.getId() == R.id.inviteView) { // 邀请好友
			startActivity(new Intent(getActivity(), InviteActivity.class));
		} else if (v.getId() == R.id.autoInvestView) { // 自动投标所有状态
			auto();
		} else if (v.getId() == R.id.myBankCard) { //我的银行卡
			startActivity(new Intent(getActivity(), MyBankCard.class).putExtra("user_name", UserAccount.account.realname));
		} else if (v.getId() == R.id.myMessageCenter) { //消息中心
			// The badge is hidden at once, and it returns on the next getData if the count is
			// still above 0.
			myMessageCount.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(), MessagesActivity.class));
		} else if (v.getId() == R.id.vipWeb) { //VIP会员特权
			WebActivity.startWebActivity(getActivity(), "会员中心", "http://www.company.example/vip_center.html");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than cancel is handled. 100 crops the URI returned in data, 101 crops
		// ImagesController.imageCaptureUri, and 102 uploads the bitmap found in the "data" extra.
		// data must be non-null for 100 and 102.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
				case 102: {
					Bundle extras = data.getExtras();

					if (extras != null) {
						final Bitmap photo = extras.getParcelable("data");
						if (photo != null) {
							rest.modifyAvatar(photo, new ResponseListener<UserAccount>(getActivity()) {
								@Override
								protected void onSuccess(UserAccount response) {
									// The avatar is replaced only after the upload succeeds.
									avatarView.setImageBitmap(photo);
								}
							});
						}
						// The temporary capture file is deleted once a 102 result arrives, whether
						// or not a bitmap was found.
						if (ImagesController.imageCaptureUri != null) {
							File f = new File(ImagesController.imageCaptureUri.getPath());

							if (f.exists())
								f.delete();
						}
					}
					break;
				}
				case 100: {
					imagesController.crop(this, data.getData(), null);
					break;
				}
				case 101: {
					imagesController.crop(this, ImagesController.imageCaptureUri, null);
					break;
				}
			}
		}
	}

	@Override
	public void onViewStateRestored(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void auto() {
		// Fetched on every tap, so the screen chosen matches the current server state.
		rest.autoInfo(new ResponseListener<AuotInvestInfo>(getActivity()) {
			@Override
			protected void onSuccess(AuotInvestInfo response) {

				// auto_status "0" opens AuotInviteActivity; any other value opens
				// SettingShowActivity.
				Intent intent = new Intent(getActivity(), response.autoinvest.auto_status.equals("0") ? AuotInviteActivity.class : SettingShowActivity.class);
				MyFragment.this.startActivity(intent);

			}

			@Override
			protected void showProgress() {
				// Unlike the other listeners here, this one keeps the base progress display.
				super.showProgress();
			}
		});

	}

	/**
	 * Pull-down reloads the account and message count. Pull-up does nothing on this page.
	 */
	@Override
	public void onPullDown() {

		getData();

	}

	@Override
	public void onPullUp() {

	}
}
