/*
 * A collateral option: id, name, logo link, and a status of "1" or "0" for the default selection;
 * item marks it with a tick.
 */
package com.calberen.finance.models;

public class PawnImage extends Entity {

	private static final long serialVersionUID = 21L;
	
	/**
	 * 图片ID
	 */
	public String id="";
	
	/**
	 * 图片抵押物名称
	 */
	public String name="";
	
	/**
	 * 图片链接
	 */
	public String logo ="";
	
	/**
	 * 默认抵押物选中状态： 1 选中 0 未选中
	 */
	public String status ="";

	/**
	 * 自己写的参数，在标志位为true时，会在自动投的界面显示√那个图片
	 */
	public boolean item;
}
