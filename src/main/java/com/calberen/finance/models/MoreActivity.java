/*
 * An activity banner: a link, a thumbnail, and a status of "1" when data exists, otherwise "0".
 */
package com.calberen.finance.models;

public class MoreActivity extends Entity {
	
	/**
	 * 跳转链接
	 */
	public String link="";
	
	/**
	 * 图片链接
	 */
	public String thumb="";
	
	/**
	 * 是否有数据返回有是1没有是0
	 */
	public String status="";
}
