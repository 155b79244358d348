/*
 * Response wrapper that carries a single CashBankCard in data beside Entity's status code and
 * message.
 */
package com.calberen.finance.models;

public class CashBankPaging extends Entity {
	public CashBankCard data;
}
