/*
 * Response that carries one UserSite in data, plus an int address field.
 */
package com.calberen.finance.models;

public class UserSiteAddress extends Entity{

	public int address;
	
	public UserSite  data;
	
}
