/*
 * Static factory subclass of SetmessagestateService: getInstance_ makes a new instance holding the
 * Context per call, and rebind replaces that Context and reruns the empty init_.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

public final class SetmessagestateService_ extends
		SetmessagestateService {
	private Context context_;

	private SetmessagestateService_(Context context) {
		context_ = context;
		init_();
	}

	public static SetmessagestateService_ getInstance_(
			Context context) {
		return new SetmessagestateService_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
