/*
 * Flat bean for a newcomer project. Each of its fields also exists in Project with the same name
 * and type, so the same JSON can fill either class. NewHand is not a subclass of Project and lacks
 * Project's description and activity fields.
 */
package com.calberen.finance.models;

public class NewHand extends Entity {

    public String id = "";
    public String vname;
    public String name;
    public String repay_type;
    public String borrow_start_time;
    public String borrow_start_time_week;
    public String repay_end_time_plan;
    public String times_need_plan;
    public float borrow_apr;
    public String account;
    public String account_received;
    public String received;
    public String borrow_period;
    public float tender_account_min;
    public float tender_account_step;
    public int surplus_day;
    public int status;
    public String status_name;
    public String attribute_type;
    public float percent;
    public int person;
}
