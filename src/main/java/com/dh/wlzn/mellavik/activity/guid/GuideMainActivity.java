/*
 * Splash screen: init paints the splash image, starts a silent update check, speaks a welcome line
 * through Tts, and reads the first-login flag and the network state. The update listener drives
 * navigation: statuses 1, 2 and 3 call goHome, which either shows a no-network dialog or fades the
 * image out and, after TIME milliseconds, opens GuideDoor on first login or MainActivity
 * otherwise. If a download starts, the download listener keeps a progress dialog in mDialog and,
 * on success, hands the downloaded file to the system package installer.
 */
package com.dh.wlzn.mellavik.activity.guid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.NetUtils;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.voice.Tts;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/***此为启动页，主要检查更新，以及登录是否是第一次 跳到MainActivity or GuideDoor**/

@EActivity(R.layout.guide_main)
public class GuideMainActivity extends BaseActivity {
	/**
	 * Delay in milliseconds between the end of the fade animation and leaving this screen.
	 */
	private static int TIME = 1000;

	/**
	 * Defaults to true and is replaced in init by the stored "frist_login" value; true routes to
	 * GuideDoor, false to MainActivity.
	 */
	private boolean first = true;

	/**
	 * Connectivity is read once in init; goHome branches on this value instead of checking again.
	 */
	private boolean isNetConn = true;

	@ViewById
	ImageView guidemain;

	/**
	 * Created only in OnDownloadStart, so the other download callbacks null-check it before use.
	 */
	private ProgressDialog mDialog;

	@AfterViews
	@Override
	public void init() {
		guidemain.setBackgroundResource(R.drawable.guid_main);
		checkUpdate();
		Tts tts = new Tts();
		tts.init(App.getContext());
		tts.pay("欢迎使用物流指南");
		// The key is read as spelled here; with no stored value the default true applies, so a
		// fresh install counts as a first login.
		first = (Boolean) SPUtils.get(getApplicationContext(), "frist_login", true);
		isNetConn = checkNet();
	}

	private void checkUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也进行更新提醒
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {

				// Status 0 only shows the update dialog and does not call goHome; statuses 1, 2
				// and 3 move on, and 3 also shows a timeout toast.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(getApplicationContext(), updateInfo);
					break;
				case 1: // has no update
					goHome();
					break;
				case 2: // none wifi
					goHome();
					break;
				case 3: // time out
					Toast.makeText(getApplicationContext(), "网络异常，连接超时", Toast.LENGTH_SHORT).show();
					goHome();
					break;
				}
			}

		});
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadUpdate(int progress) {
				if (mDialog != null) {
					// Progress is offset by one against the maximum of 100 set in OnDownloadStart.
					mDialog.setProgress(progress + 1);
				}
			}

			@Override
			public void OnDownloadStart() {
				mDialog = new ProgressDialog(GuideMainActivity.this);
				mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mDialog.setTitle("更新提示");
				mDialog.setMessage("正在更新，请稍后...");
				mDialog.setIndeterminate(false);
				// Because the dialog is not cancelable, it stays up until OnDownloadEnd dismisses
				// it.
				mDialog.setCancelable(false);
				mDialog.setMax(100);
				mDialog.setProgress(0);
				mDialog.setSecondaryProgress(1000);
				mDialog.show();

			}

			@Override
			public void OnDownloadEnd(int status, String filePath) {

				switch (status) {
				case 0:
					T.show(getApplicationContext(), "更新失败，请退出应用稍后重试...", 2);
					if (mDialog != null) {
						mDialog.dismiss();
					}
					break;
				case 1:
					T.show(getApplicationContext(), "安装完成", 1);
					if (mDialog != null) {
						mDialog.dismiss();
					}
					// Status 1 means the file at filePath is ready; an ACTION_VIEW intent with the
					// APK MIME type asks the system installer to open it.
					File file = new File(filePath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					startActivity(intent);
					break;
				}
			}
		});
		// The listeners registered above receive this check's results, and goHome is reached only
		// from them.
		UmengUpdateAgent.silentUpdate(this);

	}

	private void goHome() {
		if (!isNetConn) {
			netDialog();
		} else {
			goMainhome();
		}
	}

	private void goMainhome() {
		Animation aa = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// The listener is attached after the animation starts; onAnimationEnd then schedules the
		// screen switch.
		guidemain.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent intent;
						if (first) {
							intent = new Intent(GuideMainActivity.this, GuideDoor.class);
						} else {
							intent = new Intent(GuideMainActivity.this, GetClassUtil.get(MainActivity.class));
						}

						startActivity(intent);
						overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
						// Finishing removes the splash from the back stack, so Back from the next
						// screen does not return here.
						finish(); // Close the current activity
					};
				}, TIME);

			}
		});
	}

	private void netDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("没有可用的网络");
		builder.setMessage("是否对网络进行设置?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openNetSetting();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel closes the splash without going on to any other screen.
				finish();
			}
		});
		builder.show();
	}

	private boolean checkNet() {
		return NetUtils.isConnected(getApplicationContext());
	}

	private void openNetSetting() {
		NetUtils.openSetting(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
