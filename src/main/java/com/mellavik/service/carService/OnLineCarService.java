/*
 * Posts a form-style id parameter to the URL. When checkState reports "2", it parses the whole
 * reply with ParseJson into ResponseOnlineCarDetail and returns its Data field; otherwise it
 * returns null.
 */
package com.mellavik.service.carService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.car.OnLineCarDetail;
import com.mellavik.entity.car.ResponseOnlineCarDetail;

import org.androidannotations.annotations.EBean;

/**
 * 在线车辆详情
 * 
 */
@EBean
public class OnLineCarService {

	/**
	 * 在线车辆详情
	 * 
	 * @param id
	 * @param url
	 * @return
	 */
	public OnLineCarDetail getOnLineCarResult(int id, String url) {
		OnLineCarDetail o = null;
		// The body is built by joining strings; for example, id 42 gives "id=42".
		String result = HttpUtils.doPost(url, "id=" + id);
		if (FromJsonUtils.checkState(result).equals("2")) {
			ResponseOnlineCarDetail date = (ResponseOnlineCarDetail) ParseJson.parseJson(result,
					ResponseOnlineCarDetail.class);
			o = date.Data;
		}
		return o;
	}

}
