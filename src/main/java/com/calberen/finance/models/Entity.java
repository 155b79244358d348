/*
 * Base of the response beans. Gson maps the JSON keys "_status" and "_msg" onto _code and _msg,
 * and hasError and isInvestCode read that status.
 */
package com.calberen.finance.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import roboguice.util.Strings;

/**
 * 所有JavaBean的基类
 */
public class Entity implements Serializable {

	static final long serialVersionUID = -5414451284272533944L;

	@SerializedName("_status")
	public String _code;

	public static final String CODE_NAME = "_status";

	/**
	 * 状态码
	 */
	public static final String SUCCESS_CODE = "0";
	
	@SerializedName("_msg")
	public String _msg;
	public static final String MSG_NAME = "_msg";

	/**
	 * 用户未登录返回的错误码
	 */
	public static final String NOT_LOGGED_CODE = "-2";

	/**
	 * 服务器返回结果
	 *
	 * @return 是否出错
	 */
	public boolean hasError() {
		// A null or empty status counts as success; only a present value other than "0", such as
		// "-2", counts as an error.
		return Strings.notEmpty(_code) && !_code.equals(SUCCESS_CODE);
	}

	/**
	 * 状态码是否为0; a missing status counts as 0, as in hasError().
	 */
	public boolean isInvestCode(){
		return !hasError();
	}
}
