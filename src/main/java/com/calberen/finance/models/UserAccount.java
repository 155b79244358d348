/*
 * Identity and balance figures for one user, plus a static slot for the current session's account.
 * isLogin, logout and getTotalInvest all work on that static field, so they reflect whichever
 * UserAccount is stored there. Money figures are floats that default to 0, and four identity
 * fields carry fixed string defaults until replaced.
 */
package com.calberen.finance.models;

/**
 * 用户帐户
 * 
 */
public class UserAccount extends Entity {

	private static final long serialVersionUID = -9062792620689667643L;

	/**
	 * 用户ID
	 */
	public int user_id;

	/**
	 * 用户头像
	 */
	public String face = "";

	/**
	 * 用户帐号
	 */
	public String phone = "";

	/**
	 * 用户帐号(隐藏)
	 */
	public String phone_num = "";

	/**
	 * 银行账号
	 */
	public String card = "";

	/**
	 * 银行账号(隐藏)
	 */
	public String card_num = "";

	/**
	 * 真实姓名
	 */
	public String realname = "";

	/**
	 * 实名认证状态
	 */
	public int realname_status;

	/**
	 * 登陆密码是否修改
	 */
	public int password_pay;

	/**
	 * 注册时间
	 */
	public String regist_time = "";

	/**
	 * 可用余额
	 */
	public float balance_avalible = 0.00f;

	/**
	 * 冻结金额
	 */
	public float cash_frost;

	/**
	 * 投标冻结金额
	 */
	public float invest_frost;

	/**
	 * 代收本金
	 */
	public float capital_await;

	/**
	 * 代收利息
	 */
	public float interest_await;

	/**
	 * 总提现
	 */
	public float total_amount;

	/**
	 * 总充值金额
	 */
	public float total_recharge;

	/**
	 * 红包金额
	 */
	public float ticket_amount = 0.00f;

	/**
	 * 总共有多少张红包
	 */
	public int ticket_num = 0;

	/**
	 * 领取红包总额
	 */
	public String red_envelopes;

	/**
	 * 认证类型
	 */
	public String frms_ware_category = "2009";

	/**
	 * 证件类型
	 */
	public String user_info_id_type = "0";

	/**
	 * 用户认证状态
	 */
	public String user_info_identify_state = "1";

	/**
	 * 用户身份标识
	 */
	public String user_info_identify_type = "3";

	/**
	 * 总投资额
	 */
	public float total_invest = 0.00f;

	/**
	 * 待收本金${totalcollection}
	 */
	public float total_await = 0.00f;

	/**
	 * 冻结金额${frost}
	 */
	public float total_frost = 0.00f;

	/**
	 * 累计获得利息${hasgetinterest}
	 */
	public float total_interest_received;

	/**
	 * 待回款利息${nocollection}
	 */
	public float total_interest;

	/**
	 * vip等级
	 */
	public int vip_level = 0;

	/**
	 * 累积获得U币
	 */
	public int total_integral;

	/**
	 * 可提现金额
	 */
	public float total_cash;

	/**
	 * 签约绑定浓
	 */
	public int bank_contract;

	/**
	 * 预计回款
	 */
	public String plan_recover_interest;

	/**
	 * 是否已登录
	 */
	public static boolean isLogin() {
		// With the default instance, user_id is 0, so this returns false until account is replaced
		// by one whose user_id is above 0.
		return account.user_id > 0;
	}

	/**
	 * Starts as a default instance, so the static helpers have an object to read before any login.
	 */
	public static UserAccount account = new UserAccount();

	/**
	 * 退出登录
	 */
	public static void logout() {
		// Replaces the whole instance instead of clearing fields, so every field returns to its
		// default, user_id becomes 0 and isLogin turns false.
		account = new UserAccount();
	}

	public static boolean getTotalInvest() {
		// Returns true only when total_invest is exactly 0. For example, a fresh or logged-out
		// account gives true, while 100.0f gives false.
		return (account.total_invest == 0.00f ? true : false);
	}

}
