/*
 * Version info: an integer version code and a url string.
 */
package com.calberen.finance.models;

/**
 * 版本信息类
 *
 */
public class Version extends Entity {

	public int verCode;

	public String url;
}
