/*
 * One bank branch: a code string in prcptcd and the branch name, with a getter and setter only for
 * the name.
 */
package com.calberen.finance.models;

/**
 * ("prcptcd":"105505018785","brabank_name":"招商银行股份有限公司深圳分行营业666部");
 */
public class BranchName extends Entity{

	
	public String  prcptcd;
	
	public String  brabank_name;

	public String getBrabank_name() {
		return brabank_name;
	}

	public void setBrabank_name(String brabank_name) {
		this.brabank_name = brabank_name;
	}
	
}
