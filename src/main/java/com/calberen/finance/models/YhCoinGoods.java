package com.calberen.finance.models;

/**
 * U币商品 这里只添加需要的字段，其余字段直接删除
 * 
 *
 */
public class YhCoinGoods extends Entity {


	/**
	 *  5条值还是红包类型
	 */
	public String id;
	
	/**
	 * amount, cate, price and repertory are strings. Parse them before any arithmetic, such as
	 * checking remaining stock.
	 */
	public String amount;
	
	public String cate;
	
	/**
	 * 使用期限
	 */
	public String type;

	/**
	 * 状态
	 */
	public String	status;

	/**
	 * 剩余数量
	 */
	public String repertory;

	/**
	 * 价格
	 */
	public String	price;
	
	/**
	 * 名称
	 */
	public String	name;

	/**
	 * 申请票活动的简介
	 */
	public String	intro;

	/**
	 * 申请票的图片链接
	 */
	public String	fileurl;

	/**
	 * 抵用券类别
	 */
	public String	ticket_type;
}
