package com.calberen.finance.models;

/**
 * Every field, ids included, is a string. Province, city and area each have a name and a separate
 * id.
 */
public class UserSite extends Entity {

	/**
	 * ID
	 */
	public String id;
	
	/**
	 * 用户ID
	 */
	public String user_id;
	
	/**
	 * 收件人
	 */
	public String recipients;
	
	/**
	 * 联系方式
	 */
	public String mobile;
	
	/**
	 * 省份
	 */
	public String province;			//	省份名字
	
	/**
	 * 省份ID
	 */
	public String province_id;	
	
	/**
	 * 城市
	 */
	public String city;				//	城市名字
	
	/**
	 * 城市ID
	 */
	public String city_id;				//	城市ID
	
	/**
	 * 区域
	 */
	public String area;				//	区域名字
	
	/**
	 * 区域ID
	 */
	public String area_id;
	
	/**
	 * 详细地址
	 */
	public String address;

	/**
	 * 备注
	 */
	public String remark;
	
	/**
	 * 修改时间
	 */	
	public String  update_time;
	
}
