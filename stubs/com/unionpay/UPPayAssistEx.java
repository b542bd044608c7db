// Stand-in for the UnionPay payment plug-in (outside SDK, not available here). The plug-in is not
// installed and cannot be: startPay answers -1 ("not installed"), so nothing is ever paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
