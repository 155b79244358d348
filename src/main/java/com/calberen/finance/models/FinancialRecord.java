package com.calberen.finance.models;

public class FinancialRecord extends Entity {

	private static final long serialVersionUID = -7421735734985733681L;
	
	
	/**
	 * money and balance stay strings as received. trade_type is the only numeric field.
	 */
	public String id;
	
	/**
	 * 授信 1 充值 2线下充值 3首次绑卡 4提现 5提现失败 6借款成功 7借款服务费 8投资成功 9回款成功 10充值手续费
	 * 11提现手续费 12转账 13利息管理费 14提前还款 15代还款
	 */
	public int trade_type;
	
	/**
	 * 交易金额
	 */
	public String money;
	
	/**
	 * 插入时间
	 */
	public String addtime;
	
	/**
	 * 余额
	 */
	public String balance;
	
	/**
	 * 题目
	 */
	public String obj_name;
}
