/*
 * Feedback form. When the user taps submit, the feedback text and phone number are validated and
 * then sent through FankuiService on a background thread. The main-thread callback shows the
 * service's reply and closes the screen.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.Fankui;
import com.dh.wlzn.mellavik.service.userService.FankuiService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 意见反馈
 *
 */
@EActivity(R.layout.activity_yijianfankui)
public class FankuanActivity extends BaseActivity {

	@ViewById(R.id.yijian_text)
	EditText feedbackText;
	@ViewById(R.id.yijian_phone)
	EditText phoneEditText;

	@Bean
	FankuiService fankuiService;

	@Background
	void submitFeedback(Fankui fankui, String url) {

		String result = fankuiService.getFankuiResult(fankui, url);
		showSubmitResult(result);
	}

	@UiThread
	void showSubmitResult(String result) {

		// Shows whatever string the service returned and then closes the screen, without checking
		// whether that string reports success.
		T.show(getApplicationContext(), result, 2);
		finish();
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
		// Runs after goBack(); feedbackText is the view passed for hiding the soft keyboard.
		KeyBoardUtils.closeKeybord(feedbackText, this);
	}

	@Click(R.id.submit_yijian)
	void onSubmitClicked() {
		String content = feedbackText.getText().toString();
		String phone = phoneEditText.getText().toString();
		// Both fields must pass CheckEditText.isEmpty. The phone number gets no check beyond that.
		if (CheckEditText.isEmpty(content) || CheckEditText.isEmpty(phone)) {
			T.show(getApplicationContext(), getString(R.string.user_inputFeedback_notice), 2);
		} else if (content.length() < 5) {
			T.show(getApplicationContext(), "反馈意见不少于5字", 2);
		} else {
			Fankui fankui = new Fankui();
			fankui.setContent(content);
			fankui.setPhone(phone);
			// Sends the request to the shared Feedback URL constant on a background thread, so the
			// click returns at once.
			submitFeedback(fankui, RequestHttpUtil.Feedback);
		}

	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("意见反馈");
	}
}
