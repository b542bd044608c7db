/*
 * Downloads an update package on a background thread once the dialog is created, writing it to
 * update.apk in the external cache dir and posting progress to the main thread. On success it
 * dismisses itself and opens the file with the package installer; on failure it dismisses itself
 * and shows a message.
 */
package com.dh.wlzn.mellavik.activity.checkupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包, 显示进度, 下载完成后打开安装
 */
public class DownloadingDialog extends Dialog {

	private final String url;
	private final String versionName;
	/**
	 * Bound to the main looper so the progress bar and the dismiss calls run on the UI thread, not
	 * on the download thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressBar progressBar;

	public DownloadingDialog(Context context, String url, int theme, String versionName) {
		super(context, theme);
		this.url = url;
		this.versionName = versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_downloading);
		// Not cancelable, so only the success or failure path below closes it.
		setCancelable(false);
		((TextView) findViewById(R.id.downloading_text)).setText(getContext().getString(R.string.downloading_text, versionName));
		progressBar = (ProgressBar) findViewById(R.id.downloading_progress);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	private void download() {
		// Reuses one fixed name, so each download overwrites the previous file.
		final File apk = new File(getContext().getExternalCacheDir(), "update.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length; every posted percent is then 0.
			final int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				// The long multiply keeps done*100 from overflowing past about 21 MB; for example,
				// done 500000 of total 2000000 gives 25.
				final int percent = total > 0 ? (int) (done * 100L / total) : 0;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(percent);
					}
				});
			}
			out.close();
			in.close();
			handler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// Needed because the dialog's context need not be an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					T.show(getContext(), getContext().getString(R.string.downloading_failed), 2);
				}
			});
		} finally {
			try { if (out != null) out.close(); } catch (Exception ignored) {}
			try { if (in != null) in.close(); } catch (Exception ignored) {}
			if (conn != null) conn.disconnect();
		}
	}
}
