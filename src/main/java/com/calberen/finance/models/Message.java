/*
 * One inbox message with a read flag of "0" or "1". checked and isExpand start false and hold
 * selection and expansion state.
 */
package com.calberen.finance.models;

public class Message extends Entity {

	private static final long serialVersionUID = 3780432151328196486L;

	public String id;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 时间
	 */
	public String date;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 是否已读 0：否 1：是
	 */
	public String readed;

	public boolean checked;

	/**
	 * 是否展开填充数据
	 */
	public boolean isExpand;
}
