/*
 * Reacts to connectivity broadcasts by reading the active network, updating the shared
 * App.isNetworkAvailable flag, and passing a connected or no-network message to T.show.
 */
package com.dh.wlzn.mellavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.common.utils.T;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	@Override
	public void onReceive(Context context, Intent intent) {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			App.isNetworkAvailable = true;
			T.show(context,"网络已连接", 1);
		} else {
			// The no-network message is issued only when the flag was true, so repeated disconnect
			// broadcasts report once, while a connected network reports on every broadcast.
			if (App.isNetworkAvailable) {
				App.isNetworkAvailable = false;
				T.show(context,"没有网络连接", 1);
			}
		}
	}
}
