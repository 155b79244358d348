/*
 * Holds a url and a title, both defaulting to empty strings.
 */
package com.calberen.finance.models;

/**
 * 自动投标帮助说明界面
 *
 */
public class AutoHelp extends  Entity{

	public  String url="";	//  url链接
	public  String title="";	//  标题和简短信息
	
}
