/*
 * String keys used with GraduallyTransferSputil to read and remove stored values;
 * VerifyLoginPasdActivity reads USER_NAME, removes IS_OPEN and GESTURE_PASD, and also uses IS_OPEN
 * as an Intent extra name.
 */
package com.calberen.finance.Tools;

public class GraduallyTransferSputilKey {
    public static final String USER_PASD = "user_pasd";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String IS_OPEN = "is_open";
    public static final String GESTURE_PASD = "gesture_pasd";
    public static final String IS_POP = "is_pop";
    public static final String USER_LOG_URL = "user_log_url";
    public static final String USER_COOIKE = "user_cooike";
    public static final String FORGET_PASD = "forget_pasd";
    public static final String IS_EDIT = "is_edit";
    public static final String UMENG_ID = "umeng_id";

}
