/*
 * One invited friend's record: a numeric id, the friend's name, the creation time and the invested
 * sum as a string.
 */
package com.calberen.finance.models;

public class Invite extends  Entity {

	private static final long serialVersionUID = 4764213856966631297L;

	public int  id;
	
	/**
	 * 用户名
	 */
	public String friend_name;
	
	/**
	 * 创建时间
	 */
	public String createtime;
	
	/**
	 * 投资金额
	 */
	public String invest_sum;
	
	
}
