/*
 * Maps a string key to an Android screen and starts it from the given Context. One shared
 * instance, made lazily by getActivityListUtil, keeps one Intent that every navigation call
 * reuses, changing its target class and adding extras to it. isNeedLogin splits the keys between
 * the two navigation methods: borrows_details and borrow_list go to dontLoginActivity, and all
 * other keys go to getActivityClass.
 */
package com.calberen.finance.Tools;

import android.content.Context;
import android.content.Intent;

import com.calberen.finance.FinancialRecordActivity;
import com.calberen.finance.InvestmentRecordActivity;
import com.calberen.finance.InviteActivity;
import com.calberen.finance.MainActivity;
import com.calberen.finance.MessagesActivity;
import com.calberen.finance.MyVoucherActivity;
import com.calberen.finance.ProjectDetailsActivity;

public class ActivityListUtil {
	private Intent intent;
	private static ActivityListUtil activityListUtil;

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the constructor
	 * is public, so other instances can still be made directly.
	 */
	public static ActivityListUtil getActivityListUtil() {
		if (activityListUtil == null) {
			activityListUtil = new ActivityListUtil();
		}
		return activityListUtil;
	}

	public ActivityListUtil() {
		if (intent == null) {
			intent = new Intent();
		}
	}

	/**
	 * 会员中心点跳转到具体的项目
	 * 
	 * @param context
	 * @param app
	 * @param App_Value
	 */
	public void getActivityClass(Context context, String app, String App_Value) {
		// A null app throws NullPointerException, and a key that matches none of the six branches
		// starts nothing.
		if (app.equals("user_vouch")) {// 优惠券
			context.startActivity(intent.setClass(context,
					MyVoucherActivity.class));
		} else if (app.equals("user_investment_record")) {// 投资记录
			context.startActivity(intent.setClass(context,
					InvestmentRecordActivity.class));
		} else if (app.equals("user_money_record")) {// 理财记录 和 充值提现记录
			context.startActivity(intent.setClass(context,
					FinancialRecordActivity.class));
		} else if (app.equals("user_message")) {// 短信中心
			context.startActivity(intent.setClass(context,
					MessagesActivity.class));
		} else if (app.equals("user_center")) {// 首页
			context.startActivity(intent.setClass(context,
					MainActivity.class).putExtra("show_acc",true));
		} else if (app.equals("user_invite")) {// 邀请
			context.startActivity(intent.setClass(context, InviteActivity.class));
		}

	}
	/**
	 * 投资详情和投资列表标题进行过滤处理是否要登陆
	 * @param slicesType
	 * @return
	 */
	public boolean isNeedLogin(String slicesType) {
		// False only for the two keys that dontLoginActivity handles; any other key needs login.
		return !(slicesType.equals("borrows_details") || slicesType.equals("borrow_list"));
	}
	/**
	 * 广告栏跳转不需要登陆的项目
	 * */
	public void dontLoginActivity(Context context, String app, String App_Value) {
		// Keys other than these two start nothing here.
		if (app.equals("borrows_details")) {
			intent.setClass(context, ProjectDetailsActivity.class)
					.putExtra("Id", App_Value)
					.putExtra("web", -1);
			// The Intent passed is the shared field, so extras added by earlier calls on this
			// instance stay on it as well.
			context.startActivity(intent);
		}else if (app.equals("borrow_list")){
			intent.setClass(context,MainActivity.class).putExtra("show_project",true);
			context.startActivity(intent);
		}
	}

}
