/*
 * One repayment period: the period number, the date, a status string and the expected amount as a
 * float.
 */
package com.calberen.finance.models;

public class PayInterest extends Entity {

	private static final long serialVersionUID = -3827135018900110483L;
	
	/**
	 * 期数
	 */
	public int times;
	
	/**
	 * 还款时间
	 */
	public String date;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 到账预期
	 */
	public float amount;
}
