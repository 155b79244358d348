/*
 * One investment record: id, loan title, user name, time added, status, planned repayment end and
 * a service phone, all as strings.
 */
package com.calberen.finance.models;

public class Invest extends Entity {
	
	private static final long serialVersionUID = 1888951911458747172L;
	
	
	/**
	 *  ID
	 */
	public String id;
	

	/**
	 * 借款标题
	 */
	public String borrow_name;
	/**
	 * 用户名称
	 */
	public String account;
	
	/**
	 * 添加时间
	 */
	public String addtime;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 计划还款时间
	 */
	public String repay_end_time_plan;
	
	/**
	 * 客服电话
	 */
	public String show_phone;

}
