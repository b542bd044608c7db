/*
 * Builds and shows a dialog anchored to the bottom from the actionsheet layout, with two tappable
 * text views. showSheet reports a tap on the content view as 0 and on the cancel view as 1 to the
 * callback, then dismisses the dialog. The shown dialog is returned so the caller can dismiss it
 * later.
 */
package com.dh.wlzn.mellavik.view.deleSide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;

public class ActionSheet {

	/**
	 * Private constructor: the class is only used through its static method.
	 */
	private ActionSheet() {};
	public static Dialog showSheet (Context context,final OnActionSheetSelected actionSheetSelected, DialogInterface.OnCancelListener cancelListener) {
		
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.actionsheet, null );
		// A minimum width far larger than a phone screen makes the layout take all the width the
		// dialog window allows.
		final int cFullFillWidth = 10000 ;
		layout.setMinimumWidth(cFullFillWidth );
				
		TextView btn_content = (TextView) layout.findViewById(R.id.content);
		TextView btn_cancel = (TextView) layout.findViewById(R.id.cancel);
		
		btn_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it still sees the dialog as showing.
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(1);
				dlg.dismiss();
			}
		});
		
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// With BOTTOM gravity, a large negative y offset pushes the window as far down as the
		// screen allows.
		final int cMakeBottom = -1000 ;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM ;
		dlg.onWindowAttributesChanged(lp);
		// Touches outside do not cancel, so cancelListener only fires on other cancels such as the
		// back key.
		dlg.setCanceledOnTouchOutside(false); 
		
		if (cancelListener != null) {
			dlg.setOnCancelListener(cancelListener);
		}
		
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	public static interface OnActionSheetSelected {
		void onClick(int whichButton);
	}
}
