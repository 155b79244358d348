/*
 * Distinct int codes 0, 1 and 2 mark a gesture point as normal, selected or wrong.
 */
package com.calberen.finance.views.GesturePassWordView;

public class GestureConstants {
    //默认情况
    public final static int POINT_STATE_NORMAL = 0;
    //选中情况
    public final static int POINT_STATE_SELECTED = 1;
    //错误情况
    public final static int POINT_STATE_WRONG = 2;
}
