/*
 * Response wrapper whose data field carries a single BankCard, not a list.
 */
package com.calberen.finance.models;

public class BankCardPaging extends Entity {

	public  BankCard data;

}
