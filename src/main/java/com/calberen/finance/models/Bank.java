/*
 * One bank as an id, a name and a limit description, all null until filled.
 */
package com.calberen.finance.models;

public class Bank extends Entity{

	private static final long serialVersionUID = -5403028935735653421L;


	/**
	   * ID
	   */
	  public String  id;
	  
	  /**
	   * 标识
	   */
	  public String name;
	  
	/**
	 * 开户银行限额描述
	 */
	public String contract_limit;
}
