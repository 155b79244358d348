/*
 * Detail of one investment. The amount and interest figures are floats, while the rate, planned
 * repayment time and investment time are strings. Numeric fields stay 0 when the JSON omits them.
 */
package com.calberen.finance.models;

public class InvestDetails extends Entity {

	private static final long serialVersionUID = -3668326232933747027L;

	/**
	 * ID
	 */
	public int id;

	/**
	 * 项目名称
	 */
	public String name;

	/**
	 * 金额
	 */
	public float account;
	
	/**
	 * 收益年利率
	 */
	public String borrow_apr;
	
	/**
	 * 累计获得利息
	 */
	public float interest_received;
	
	/**
	 * 待收利息
	 */
	public float interest_total;
	
	/**
	 * 预期收益
	 */
	public float interest_min;
	
	/**
	 * 计划还款时间
	 */
	public String  repay_end_time_plan; 
	
	/**
	 * 投资时间
	 */
	public String addtime;

}
