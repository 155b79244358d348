/*
 * One voucher: id, face value as an int in fen, minimum investment as a string in yuan, validity,
 * a checked flag of 1 for selected, type, source, status, and an expire_time given for expired
 * vouchers.
 */
package com.calberen.finance.models;

public class Voucher extends Entity {

    private static final long serialVersionUID = 680957233721550392L;

    /**
     * 抵用券ID
     */
    public String id;

    /**
     * 面值（单位：分）
     */
    public int amount;

    /**
     * 介绍（适用标的）
     */
    public String msg;

    /**
     * 最低投资金额（单位：元）
     *
     */
    public String money_limit;

    /**
     * 有效期
     */
    public int available;

    /**
     * 是否选中（投资项目时使用）
     */
    public int checked;

    /**
     * 抵用券类型标识
     */
    public String type;

    /**
     * 抵用券名称
     */
    public String type_name;

    /**
     * 抵用券来源
     */
    public String source;

    /**
     * 抵用券状态
     */
    public String status;

    /**
     * 过期时间（status = 3，已过期的抵用券，返回的过期时间）
     */
    public String expire_time;

    /**
     * 状态名字
     */
    public String status_name;

    public boolean isChecked = (checked == 1);
}
