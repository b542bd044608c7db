/*
 * Builds a dialog anchored to the bottom of the screen, with rows added one at a time as coloured
 * text items above a cancel view. builder() must run first, because it creates the dialog and the
 * item container that setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use.
 * Each setter returns this, so calls can be chained. A tapped row reports its 1-based position to
 * its own listener and then dismisses the dialog.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

/**
 * 底部弹出的操作菜单
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue(R.color.actionsheet_blue), Red(R.color.actionsheet_red);

		/**
		 * Holds a colour resource id, which is turned into an actual colour only when an item is
		 * added.
		 */
		final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout items;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet, null);
		items = (LinearLayout) view.findViewById(R.id.actionsheet_items);
		view.findViewById(R.id.actionsheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheet);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		// The position counts from 1 and is read before the new view is added, so the first row
		// gets 1 and the third gets 3.
		final int which = items.getChildCount() + 1;
		TextView item = new TextView(context);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		// This is 48 dp converted to pixels; for example, at density 2.0 the minimum height is 96
		// px.
		item.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		item.setTextColor(context.getResources().getColor(color.color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called with no null check, so it must be non-null. It runs
				// before the dialog is dismissed.
				listener.onClick(which);
				dialog.dismiss();
			}
		});
		items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
