/*
 * A bank's id, code and name, held as three strings.
 */
package com.calberen.finance.models;

public class BankName extends Entity{

	
	/**
	 * ID
	 */
	public String bank_id;

	/**
	 * 银行编号
	 */
	public String bank_code;

	/**
	 * 银行名字
	 */
	public String bank_name;
}
