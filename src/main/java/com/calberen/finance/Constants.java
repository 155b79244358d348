/*
 * App-wide string constants: page and API addresses, a service phone number, app identifiers, the
 * version, a preference file name and preference keys for push IDs.
 */
package com.calberen.finance;

public class Constants {
    public final static String ACCOUNT_CONTENT = "http://www.finance-app.example/vip_center.html";

    /**
     * Read once when the class initializes: the "api.base" system property if set, otherwise the
     * default shown; later changes to the property have no effect.
     */
    public final static String BaseURL = System.getProperty("api.base", "https://api.finance-app.example/app/");

    public final static String ServicePhone = "4000000000";

    public final static String UrlCode = "appandroid";

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    public final static String VERSION = "2.3.5";

    public final static String PrefName = "default";

    public static final String BPushUserId = "BPushUserId";

    public static final String BPushChannelId = "BPushChannelId";

    public static final String UM_PUSH = "uMPushId";

}
