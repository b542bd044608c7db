/*
 * Bound to one SfWebActivity at construction; showMsg forwards each message string to T.show on
 * that same activity.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfWebActivity;
import com.dh.wlzn.mellavik.common.utils.T;

public class JSKit {

	private SfWebActivity webActivity;

	/** 初始化 */
	public JSKit(SfWebActivity webActivity) {
		this.webActivity = webActivity;
	}

	/** 显示提示消息 */
	public void showMsg(String msg) {
		T.show(webActivity, msg, 2);
	}
}
