/*
 * A help-center entry made of a title and a url.
 */
package com.calberen.finance.models;

/**
 * 帮助中心
 *
 */
public class HelpCenter extends  Entity{

	private static final long serialVersionUID = -1393479249307124052L;
	
	
	public String title;
	
	public String url;
	
}
