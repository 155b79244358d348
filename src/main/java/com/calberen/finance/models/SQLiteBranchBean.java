/*
 * Holds one branch name with a getter and a setter; unlike the other beans, it does not extend
 * Entity.
 */
package com.calberen.finance.models;

/**
 * 获得支行列表的借口返回，我们需要筛选出标签
 */
public class SQLiteBranchBean {


    /**
     * 支行名字
     */
    public String branch;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
