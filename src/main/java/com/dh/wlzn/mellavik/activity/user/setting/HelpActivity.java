/*
 * Help and feedback menu. It shows the installed version, and depending on the item tapped it
 * opens the download page, an about popup, the feedback form, a help web page or the rights
 * screen. It also checks for updates: checkUpdateInBackground queries the service, then
 * showCheckUpdateResult on the main thread either shows a toast or opens a dialog that cannot be
 * cancelled. That dialog's listener can start a DownloadingDialog with the service's download URL.
 * init() sets the title, asks for storage permission if write access is missing, and fills in the
 * version label.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.checkupdate.CustomAlertDialog;
import com.dh.wlzn.mellavik.activity.checkupdate.DownloadingDialog;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.AboutUsPopWin;
import com.dh.wlzn.mellavik.activity.user.finished.WeiquanActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.AppUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.service.commonService.CheckUpdateService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 帮助与反馈
 *
 */
@EActivity(R.layout.help_and_feeback)
public class HelpActivity extends SlideBackActivity {

	@ViewById
	TextView versionText;

	@ViewById
	LinearLayout downloadLayout;
	@ViewById
	LinearLayout apiLayout;

	@Bean
	CheckUpdateService checkUpdateService;

	private CustomAlertDialog checkUpdateDialog;
	private DownloadingDialog downloadingDialog;

	/**
	 * Returns the version name with a label in front of it, or an empty string if the package
	 * lookup throws.
	 */
	private String getVersionName() {
		String name = "";
		try {
			String packageName = getPackageName();
			String versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			name = "版本号：" + versionName;
		} catch (Exception e) {

		}
		return name;
	}

	/**
	 * Same lookup without the label. Its value is passed to DownloadingDialog as the version.
	 */
	private String getVersionNames() {
		String name = "";
		try {
			String packageName = getPackageName();
			String versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			name = versionName;
		} catch (Exception e) {

		}
		return name;
	}

	/**
	 * One handler for four menu items, chosen by view id. Any other id does nothing.
	 */
	@Click({ R.id.download_layout, R.id.helpapi, R.id.aboutwe, R.id.fankui })
	void onMenuClicked(View v) {
		switch (v.getId()) {
		case R.id.download_layout:
			Uri uri = Uri.parse("http://downloads.example/app/latest.apk");
			Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(downloadIntent);
			break;
		case R.id.aboutwe:
			AboutUsPopWin aboutPop = new AboutUsPopWin(getApplicationContext(), null);
			aboutPop.showAsDropDown(title);
			break;
		case R.id.fankui:
			Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(FankuanActivity.class));
			startActivity(intent);
			break;
		case R.id.helpapi:
			Intent intent3 = new Intent();
			intent3.putExtra("viewType", 2);
			intent3.setClass(this, GetClassUtil.get(WebViewActivity.class));
			startActivity(intent3);
			break;
		}
	}

	// 监听
	CustomAlertDialog.DialogClickListener dialogListener = new CustomAlertDialog.DialogClickListener() {

		// cancelClick and okClick both dismiss checkUpdateDialog, which showCheckUpdateResult
		// assigns before registering this listener.
		public void cancelClick() {
			checkUpdateDialog.dismiss();
		}

		public void okClick() {
			checkUpdateDialog.dismiss();

			String url = checkUpdateService.url;
			// A null or empty URL from the service falls back to the fixed download link.
			if (url == null || url.equals("")) {
				url = "http://downloads.example/app/latest.apk";
			}

			downloadingDialog = new DownloadingDialog(HelpActivity.this, url, R.style.mystyle, getVersionNames());

			// The no-title request has to come before show(), because show() builds the dialog's
			// content.
			downloadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window wlp = downloadingDialog.getWindow();
			WindowManager.LayoutParams lp = downloadingDialog.getWindow().getAttributes();
			// The window spans the full screen width, and its height fits the content.
			lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
			wlp.setAttributes(lp);
			downloadingDialog.show();

		}
	};

	@UiThread
	void showCheckUpdateResult(boolean isUpdate) {

		if (isUpdate) {
			// A new dialog is built each time an update is found. setCancelable(false) stops the
			// back key from closing it, so only the listener's buttons do.
			checkUpdateDialog = new CustomAlertDialog(this, R.style.mystyle);

			checkUpdateDialog.setDialogClickListener(dialogListener);
			checkUpdateDialog.setCancelable(false);
			checkUpdateDialog.show();
			checkUpdateDialog.setTitle("更新提示");
			// The message is read from the service's memo field after checkUpdate has already run
			// on the background thread.
			checkUpdateDialog.setMessage(checkUpdateService.memo);
		} else {
			T.show(getApplicationContext(), "已是最新版本", 1);
		}
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Click(R.id.weiquan)
	void onWeiquanClicked() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GetClassUtil.get(WeiquanActivity.class));
		startActivity(intent);
	}

	@Click(R.id.checkupdate_layout)
	void onCheckUpdateClicked() {
		checkUpdateInBackground();
	}

	/**
	 * Runs off the main thread. The version sent to the service comes from AppUtils, while the
	 * download dialog uses getVersionNames().
	 */
	@Background
	void checkUpdateInBackground() {

		String versionName = AppUtils.getVersionName(this);
		boolean isUpdate = checkUpdateService.checkUpdate(versionName);
		showCheckUpdateResult(isUpdate);
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("帮助与反馈");

		// Requests read and write storage together, with request code 1, only when write access is
		// not yet granted.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(this, new String[] {

					Manifest.permission.READ_EXTERNAL_STORAGE,

					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);

		}
		// Shows an empty label if the version lookup failed.
		String versionName = getVersionName();
		versionText.setText(versionName);

	}
}
