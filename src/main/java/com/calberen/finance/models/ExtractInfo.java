/*
 * Withdrawal data: whether a card is bound ("0" or "1"), its tail digits, the bank id, name and
 * logo, and the total, withdrawable and bank-balance amounts as floats.
 */
package com.calberen.finance.models;

public class ExtractInfo extends  Entity {

	private static final long serialVersionUID = 1602451927635503287L;

	
	/**
	 * 0为未绑定银行卡，1为已经绑定
	 */
	public String bank_card;
	
	/**
	 * 尾数号
	 */
	public String bank_card_num;
	
	/**
	 * 绑定银行ID
	 */
	public int bank_id;
	
	/**
	 * 银行名字
	 */
	public String bank_name;
	
	/**
	 * 银行对应的LOGO
	 */
	public String bank_logo;
	
	/**
	 * 提现总额
	 */
	public float cash_amount;
	
	/**
	 *  可提现金额
	 */
	public float free_cash_amount;
	
	/**
	 * 银行账户可用余额
	 */
	public float bank_amount;
	
}
