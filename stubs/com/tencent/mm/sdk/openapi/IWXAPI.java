// Stand-in for the WeChat SDK: accepts every request and keeps the last one in lastReq; nothing leaves the machine.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
    public static Object lastReq;

    public boolean registerApp(String appId) {
        return true;
    }

    public void unregisterApp() {
    }

    public boolean sendReq(Object req) {
        lastReq = req;
        return true;
    }
}
