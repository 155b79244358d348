/*
 * Response wrapper that holds one BankName in data beside Entity's status fields.
 */
package com.calberen.finance.models;

public class BankNamePaging extends Entity {

	public  BankName data;

}
