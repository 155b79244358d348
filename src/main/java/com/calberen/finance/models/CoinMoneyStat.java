/*
 * Points totals held as ints (total, used and available), each 0 until parsed.
 */
package com.calberen.finance.models;

public class CoinMoneyStat extends Entity{

	private static final long serialVersionUID = 2256659159291731612L;

	
	/**
	 * 总分
	 */
	public int total;
	
	/**
	 * 已用
	 */
	public int used;
	
	/**
	 * 积分兑换AVAILABLE
	 */
	public int available;
	
	
}
