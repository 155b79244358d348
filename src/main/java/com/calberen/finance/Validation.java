/*
 * Checks form input against regular expressions and, in the EditText variants, shows a short toast
 * when a check fails. Each EditText method turns the field's text into a string, passes it to the
 * matching pure check and returns true only when the check passes, so callers can chain checks
 * with && and stop at the first toast. Every pure check rejects null input.
 */
package com.calberen.finance;

import android.widget.EditText;
import android.widget.Toast;

import com.calberen.finance.Tools.CostomToast;

import java.util.regex.Pattern;

import roboguice.util.Strings;

public class Validation {

	
	public static boolean hasTextForEditText(EditText editText, String fieldName) 
	{
		boolean b = false;
		
		if (Strings.isEmpty(editText.getText()))
		{
			// The prompt is built from fieldName, so passing "验证码" shows 请输入验证码.
			Toast.makeText(editText.getContext(), "请输入" + fieldName, Toast.LENGTH_SHORT).show();
		}
		else b = true;
		
		
		return b;
	}
	CostomToast toast = new CostomToast();
	
	/**
	 * 
	 * 判断是不是一个合法的手机号码
	 */
	public static boolean isMobile(String mobile) 
	{
		// Exactly eleven ASCII digits with no prefix or separators; "+8612345678901" and "123 4567
		// 8901" both fail.
		String regex = "^\\d{11}$";
		Pattern p = Pattern.compile(regex);
		return mobile == null ? false : p.matcher(mobile).matches();
	}
	
	public static boolean isMobileForEditText(EditText editText) 
	{
		boolean b = false;
		
		if (isMobile(editText.getText()== null ? null : editText.getText().toString()))
		{
			b = true;
		}
		else
		{
			Toast.makeText(editText.getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
		
		return b;
	}
	
	/**
	 * 
	 * 判断是不是一个合法的身份证号码
	 */
	public static boolean isIDCard(String idCard) 
	{
		// Accepts 15 digits, or 17 digits followed by a digit or X; the input is upper-cased
		// first, so a trailing lowercase x also passes. Only the format is checked.
		String regex = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
	    Pattern p = Pattern.compile(regex);
	    return idCard == null ? false : p.matcher(idCard.toUpperCase()).matches();
	}
	
	public static boolean isIDCardForEditText(EditText editText) 
	{
		boolean b = false;
		
		if (isIDCard(editText.getText() == null ? null : editText.getText().toString()))
		{
			b = true;
		}
		else
		{
			Toast.makeText(editText.getContext(), "请输入正确的正身份证号", Toast.LENGTH_SHORT).show();
		}
		
		return b;
	}
	
	/**
	 * 
	 * 判断是不是一个合法的密码
	 */
	public static boolean isPassword(String password) 
	{
		// Any 6 to 16 characters; '.' does not match line terminators, so a value containing a
		// newline fails.
		String regex = "^.{6,16}$";
	    Pattern p = Pattern.compile(regex);
	    return password == null ? false : p.matcher(password).matches();
	}
	
	public static boolean isPasswordForEditText(EditText editText) 
	{
		boolean b = false;
		
		if (isPassword(editText.getText() == null ? null : editText.getText().toString()))
		{
			b = true;
		}
		else
		{
			Toast.makeText(editText.getContext(), "请输入正确的密码(6-16位)", Toast.LENGTH_SHORT).show();
		}
		
		return b;
	}
	
	public static boolean confirmPassword(EditText editText, EditText confirmEdit) 
	{
		boolean b = false;
		
		// Exact, case-sensitive comparison of the two texts; two empty fields count as a match.
		if (editText.getText() != null && confirmEdit.getText() != null && editText.getText().toString().equals(confirmEdit.getText().toString()))
		{
			b = true;
		}
		else
		{
			Toast.makeText(editText.getContext(), "确认密码错误", Toast.LENGTH_SHORT).show();
		}
		
		return b;
	}
}
