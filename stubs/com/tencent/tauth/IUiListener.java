// Stand-in for the QQ SDK's result listener (outside SDK, not available here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
