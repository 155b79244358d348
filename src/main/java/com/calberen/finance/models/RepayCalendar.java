/*
 * One day's expected receipts, with the amount and day as strings. RepayCalendars pages these
 * entries and adds total_amount, the overall sum, as a string.
 */
package com.calberen.finance.models;

public class RepayCalendar extends Entity {

    private static final long serialVersionUID = 7795099209181514405L;
    
    /**
     * 应收总金额
     */
    public String amount;
    
    /**
     * 应收款日期
     */
    public String day;
    
    
    public static class RepayCalendars extends Paging<RepayCalendar> {


        private static final long serialVersionUID = 9046210028143834819L;
        
        /**
         * 应收总金额
         */
        public String total_amount;
    }
}
