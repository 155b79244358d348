/*
 * One loan project, as carried by home data (NewProject) and paged lists (Projects). The amounts,
 * period and repayment type arrive as strings; repay_type, borrow_period, account and
 * account_received share one declaration. Rates, minimum bid, bid step and percent are floats,
 * while status, remaining days and investor count are ints. attribute_type is a string code, with
 * 2, 3 and 4 noted for specific product kinds. id, borrow_description and the three active_ fields
 * default to empty strings; the other text fields stay null when the JSON omits them.
 */
package com.calberen.finance.models;

/**
 * 项目
 */
public class Project extends Entity {

    private static final long serialVersionUID = 1466225450662153324L;

    /**
     * ID
     */
    public String id = "";

    /**
     * 类型名字
     */
    public String vname;
    public String vname_cpr;

    /**
     * 项目名字
     */
    public String name;
    /**
     * 还款方式
     */
    public String repay_type,
    /**
     * 理财期限
     */
    borrow_period,
    /**
     * 借款金额
     */
    account,
    /**
     * 已借款金额
     */
    account_received;

    /**
     * 状态
     */
    public int status;
    /**
     * 状态名字
     */
    public String status_name;
    
    
    /**
     * 最小投标金额
     */
    public float tender_account_min;
    
    /**
     * 投标递增金额
     */
    public float tender_account_step;
    
    
    /**
     * 项目剩余交易时间
     */
    public int surplus_day;
    

    /**
     * 百分比
     */
    public float percent;

    /**
     * 额度属性
     *
     *  2:自动标
     *  3:房贷通
     *  4: u金仓
     *
     */
    public String attribute_type;

    /**
     * 投资人次
     */
    public int person;

    /**
     * 年化收益
     */
    public float borrow_apr;
    
    /**
     * 基本年化收益
     */
    public float borrow_apr_basic;
    
    /**
     * 未参加加息活动的年化
     */
    public float borrow_apr_reward;
    
    /**
     * 天标准时间例如2015-11-11 18:00:00
     */
    public String borrow_start_time;

    /**
     * 星期几
     */
    public String borrow_start_time_week;

    /**
     * 还款时间
     */
    public String repay_end_time_plan;
    
    /**
     * u泪子
     */
    public String received;

    /**
     * 还款期数
     */
    public String times_need_plan;

    /**
     * 项目介绍
     */
    public String borrow_description = "";

    /**
     * 风控
     */
    public String borrow_risk_control;

    /**
     * 使用途
     */
    public String borrow_use;

    /**
     * 还款来源
     */
    public String borrow_repay_source;

    /**
     * 理财标详情抵押物信息
     */
    public String borrow_pawn;

    /**
     * 标的保障信息
     */
    public String borrow_vouch_opinion;

    /**
     * 保障机构全称，房贷通首页用到
     */
    public String short_name_cn;

    /**
     * 活动名称
     */
    public String active_name = "";

    /**
     * 活动链接
     */
    public String active_url = "";

    /**
     * 活动短标题
     */
    public String active_shortname = "";
    

    /**
     * 首页项目列表
     */
    public static class Projects extends Paging<Project> {
        /**
         * Adds nothing to Paging, so a project list page is read through its data, more and total
         * fields.
         */
        private static final long serialVersionUID = -2405724134070305156L;
    }
}
