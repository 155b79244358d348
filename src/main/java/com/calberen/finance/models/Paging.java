/*
 * Generic list response. data holds items of type T, alongside totals, counts and phone and amount
 * figures, and the more flag drives hasMore.
 */
package com.calberen.finance.models;

import java.util.List;

public class Paging<T extends  Entity> extends  Entity {


	private static final long serialVersionUID = 388178108676329399L;
	
	/**
     * 总页数
     */
    public String total;
    
    /**
     * 回包核验的总支数
     */
    public int checked_sum;
    
    /**
     * 已完成的投资金额
     */
    public int finished;
    
    /**
     * 等待回款的投资金额
     */
    public int collecting;
    
    /**
     * 还款中的标的数量。
     */
    public int repaying;
    
    /**
     * 是否有更多
     */
    public String more;


    public List<T> data;

    /**
     * 是否有更多
     */
    public boolean hasMore() {
        // Only the exact string "1" means there is more. A null, "0" or any other value reads as
        // no more, and putting the constant first avoids a NullPointerException when more is
        // absent.
        return "1".equals(more);
    }

    public String last_phone;

    /**
     * 最大金额
     */
    public String max_account;

    public String first_phone;

    /**
     * 最大手机号
     */
    public String max_phone;

    
}
