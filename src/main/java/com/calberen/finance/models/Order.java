/*
 * An order held as two strings: its number and the timestamp sent with it.
 */
package com.calberen.finance.models;

public class Order extends Entity {

    private static final long serialVersionUID = -7090426174039706907L;

    /**
     * ID
     */
    public String no_order;

    /**
     * 给商品传递的时间戳
     */
    public String dt_order;
}
