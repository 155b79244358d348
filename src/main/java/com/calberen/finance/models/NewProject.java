/*
 * Home payload: a newcomer project, a gold project, a list of other projects, and Statistics with
 * the user count and total investment as strings.
 */
package com.calberen.finance.models;

import java.util.List;

public class NewProject extends Entity {

    public Project newhand;
    public Project gold;
    public List<Project> borrow;

    /**
     * 统计
     */
    public static class Statistics extends Entity {

        public String user_count = "";
        public String total_invest = "";
    }

    public Statistics statistics;
}
