// Stand-in for the WeChat SDK: the web page being shared.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
