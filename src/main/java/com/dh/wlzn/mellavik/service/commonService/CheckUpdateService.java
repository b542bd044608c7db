/*
 * Fetches the newest release from the server and compares its dotted version with versionName part
 * by part. On a success reply, url and memo are filled before the comparison, so callers read them
 * after a true result.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 检查版本更新: 最新版本的下载地址和更新说明
 */
@EBean
public class CheckUpdateService {

	public String url;// 新版本下载地址
	public String memo;// 更新说明

	/**
	 * 服务端最新版本号高于 versionName 时返回 true
	 */
	public boolean checkUpdate(String versionName) {
		String json = HttpUtils.doGet(RequestHttpUtil.checkUpdate);
		// Any state other than "2" means no update, and url and memo keep their earlier values.
		if (!FromJsonUtils.checkState(json).equals("2")) {
			return false;
		}
		try {
			JSONObject data = new JSONObject(json).getJSONObject("Data");
			url = data.optString("Url");
			memo = data.optString("Memo");
			String[] latest = data.getString("Version").split("\\.");
			String[] current = (versionName == null ? "" : versionName).split("\\.");
			for (int i = 0; i < latest.length; i++) {
				int l = Integer.parseInt(latest[i]);
				// Missing or empty parts of the current version count as 0: latest 1.2.1 against
				// 1.2 compares 1 with 0 and returns true.
				int c = i < current.length && !current[i].isEmpty() ? Integer.parseInt(current[i]) : 0;
				// The first differing part decides; equal versions, or a non-numeric part that
				// throws, end in false.
				if (l != c) {
					return l > c;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
