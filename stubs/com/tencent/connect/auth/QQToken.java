// Stand-in for the QQ SDK's session token (outside SDK, not available here); it holds nothing.
package com.tencent.connect.auth;

public class QQToken {
}
