/*
 * Pairs an automatic-investment setting with its list of collateral image options and a status
 * string.
 */
package com.calberen.finance.models;

import java.util.List;

public class AuotInvestInfo extends Entity {

	private static final long serialVersionUID = 0L;
	public AuotInfo autoinvest; 
	public String status="";

	public List<PawnImage> vouch;
	
}
