package com.dh.wlzn.mellavik.activity.dialog;

/**
 * Holds the listener through which the goods type pickers hand back the chosen name.
 */
public class GoodsTypeDialog {

	public interface OnCustomDialogListener {
		void back(String name);
	}
}
