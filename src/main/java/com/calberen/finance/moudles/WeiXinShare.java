/*
 * Lazily creates one WeChat IWXAPI from the application context and caches it statically;
 * unregisterApp acts on that cached instance, so getApi must run first.
 */
package com.calberen.finance.moudles;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinShare {

    private static IWXAPI api;

    public static IWXAPI getApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WX_APP_ID", true);
        }
        return api;
    }

    public static void unregisterApp(){
        api.unregisterApp();
    }
}
