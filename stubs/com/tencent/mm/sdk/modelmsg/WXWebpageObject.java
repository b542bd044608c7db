// Stand-in for the WeChat SDK's web page content of a shared message (outside SDK, not available here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
