package com.calberen.finance.models;

/**
 * 最新推荐标
 */
public class NewBorrow extends Entity {


	/**
	 * 最新推荐标
	 */
	public NewProject data;


}
