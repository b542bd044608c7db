// Stand-in for the WeChat SDK's text content of a shared message (outside SDK, not available here).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
