// Stand-in for the WeChat SDK's image content of a shared message (outside SDK, not available here).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
}
