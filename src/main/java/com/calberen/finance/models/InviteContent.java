/*
 * Share content for inviting friends: the invite code plus the title, description and link used in
 * the share.
 */
package com.calberen.finance.models;

public class InviteContent extends  Entity {

	private static final long serialVersionUID = -6613878567527507381L;

	/**
	 * 邀请码
	 */
	public String code;
	
	/**
	 * 标题
	 */
	public String title;
	
	/**
	 * 分享的内容
	 */
	public String desc;
	
	/**
	 * 分享的链接地址
	 */
	public String url;
}
