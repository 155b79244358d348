// Stand-in for the mobile payment SDK's MobileSecurePayer: no payment service is reached, so every payment answers unpaid.
package com.calberen.finance;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {
    public void pay(String content, Handler handler, int what, Activity activity, boolean isTest) {
        handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成（测试环境不连接支付服务）\"}").sendToTarget();
    }
}
