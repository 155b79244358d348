// Stand-in for the WeChat SDK: the login authorisation request.
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {
    public static class Req {
        public String scope;
    }
}
