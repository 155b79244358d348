package com.calberen.finance.models;

/**
 * 某一序列新版抵用券接口实体类
 */
public class NewVouchers extends Entity {

    /**
     * 返回的总金额
     */
    public String amount = "";

    /**
     * 返回的红包id
     */
    public String[] ids;

}
