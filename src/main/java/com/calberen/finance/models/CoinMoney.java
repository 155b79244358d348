/*
 * One points entry: a numeric id, a rule name, the score gained and the time it was added.
 */
package com.calberen.finance.models;

public class CoinMoney extends Entity {

	private static final long serialVersionUID = -2973103153521660453L;
	

	/**
	 * ID
	 */
	public int id;
	
	/**
	 * 规则
	 */
	public String rulename;
	
	/**
	 * 分数
	 */
	public int score;
	/**
	 * 添加
	 */
	public String addtime;
	
	
}
