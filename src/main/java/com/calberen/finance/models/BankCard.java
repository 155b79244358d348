package com.calberen.finance.models;

/**
 * Defaults mark a new card as unbound: status "0", is_contract "0" and an empty contract_limit. A
 * card built without server data therefore reads as not bound.
 */
public class BankCard extends Entity{

	/**
	 * Changing this value makes previously serialized cards unreadable.
	 */
	private static final long serialVersionUID = 6706986757504609201L;
	
	/**
	 * ID
	 */
	public String id;

	/**
	 * 银行编号
	 */
	public String bank_id;

	/**
	 * 银行应待款项限额
	 */
	public String contract_limit = "";

	/**
	 * 用户名
	 */
	public String account;

	/**
	 * 银行账号
	 */
	public String account_num;

	/**
	 * 银行绑定状态 0为未绑定 1 为已绑定
	 */
	public String status = "0";

	/**
	 * 开户行信息
	 */
	public String branch;

	/**
	 * 是否签浓
	 */
	public String is_contract = "0";
	
	/**
	 * 银行logo
	 */
	public String bank="0";
	
	/**
	 * wap首页显示文字
	 */
	public String show_card;
	
	/**
	 * wap银行卡图案logo
	 */
	public String wap_image;
	
	/**
	 * 省
	 */
	public String province;
	
	/**
	 * 省份id
	 */
	public String province_id;
	
	/**
	 * 市
	 */
	public String city;
	
	/**
	 * 市id
	 */
	public String city_id;
	
	/**
	 * 区
	 */
	public String area;
	
	/**
	 * 区id
	 */
	public String area_id;
}
