// Stand-in for the Alipay SDK's payment task (outside SDK, not available here). No Alipay client or
// cashier is reachable, so every payment ends unpaid: pay answers resultStatus 6001 (not paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={};result={}";
    }
}
