/*
 * Shows a two-button dialog. One button opens the vehicle authentication screen. The other dials
 * the stored phone number and then opens a TalkDialog built from the stored type. Both buttons
 * share one click listener that branches on the view id, and each branch dismisses this dialog
 * after starting its activity. Only the three-argument constructor sets phone and type; with the
 * one-argument constructor they stay null and zero.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

public class AuthDialog extends Dialog {

	private Button goAuth, afterAuth;

	private String phone;
	
	private Context context;
	
	private int type;
	
	/**
	 * Shared by both buttons; it can only receive clicks after onCreate has found the buttons and
	 * attached it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.go_authentication:
				intent.setClass(context, GetClassUtil.get(AuthCarActivity.class));
				context.startActivity(intent);
				AuthDialog.this.dismiss();
				break;
			case R.id.sh_authentication:
				// Replaces the empty intent made above, because a call needs the call action and a
				// tel URI rather than a target class. ACTION_CALL dials at once, which Android
				// allows only with the CALL_PHONE permission.
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				context.startActivity(intent);
				AuthDialog.this.dismiss();
				TalkDialog talkDialog = new TalkDialog(context,type);
				// The no-title feature must be requested before show(), and the window is set to
				// full width so the follow-up dialog spans the screen.
				talkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window w = talkDialog.getWindow();
				WindowManager.LayoutParams lp = talkDialog.getWindow().getAttributes();
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				w.setAttributes(lp);
				talkDialog.show();
				break;
			default:
				break;
			}
		}
	};

	public AuthDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AuthDialog(String phone, Context context,int type) {
		super(context);
		this.phone = phone;
		this.context = context;
		this.type = type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_jiaoyi);
		goAuth = (Button) findViewById(R.id.go_authentication);
		goAuth.setOnClickListener(clickListener);
		afterAuth = (Button) findViewById(R.id.sh_authentication);
		afterAuth.setOnClickListener(clickListener);
	}

}
