/*
 * One scheduled receipt: the period number, the planned time, the planned interest and principal
 * as floats, and a status string.
 */
package com.calberen.finance.models;

public class Repayment extends Entity {

	private static final long serialVersionUID = -4037030481997396308L;

	/**
	 * 第几期
	 */
	public String recover_times;

	/**
	 * 计划还本时间
	 */
	public String plan_recover_time;
	
	/**
	 * 计划应收利息
	 */
	public float plan_recover_interest;

	/**
	 * 计划应收本金
	 */
	public float plan_recover_capital;

	/**
	 * 回款状态
	 */
	public String status;

}
