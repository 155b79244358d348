/*
 * One red packet: id, face amount and source, all defaulting to empty.
 */
package com.calberen.finance.models;

public class PacketList extends Entity {
	
	
	/**
	 * 红包ID
	 */
	public String id="";
	
	/**
	 * 红包面值 
	 */
	public String amount="";
	
	/**
	 * 红包来源
	 */
	public String source="";

}
