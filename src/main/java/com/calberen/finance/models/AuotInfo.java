/*
 * Automatic-investment settings kept as strings: amount and period bounds default to empty, while
 * the vouch id and name arrays start null.
 */
package com.calberen.finance.models;

public class AuotInfo extends Entity {

	public String tender_account_min="";	//  投资最少金额

	public String tender_account_max="";	//  投资最多金额
	public String period_min="";	//  投资最短期限
	public String period_max="";	//  投资最长期限
	
	public  String[] vouch_ids;
	public  String[] vouch_names;
	public  String flag="";
	public  String status="";
	public  String auto_status="";
	
}
