/*
 * Result of a successful investment: the interest start date, the maturity date and the frozen
 * amount, all as strings.
 */
package com.calberen.finance.models;

public class InvestSuccess extends  Entity{

	private static final long serialVersionUID = 3714015368772567995L;
	
	/**
	 * 起息时间
	 */
	public String start_time;
	
	/**
	 * 到期时间
	 */
	public String end_time;
	
	/**
	 * 冻结金额
	 */
	public String amount;

}
