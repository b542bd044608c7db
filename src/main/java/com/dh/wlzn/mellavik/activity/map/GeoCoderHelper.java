/*
 * Runs forward or reverse geocoding through one GeoCoder that is created on first use and hands
 * each result to a single caller-supplied OnGeoResultListener. Both start methods first call
 * initGeoCoder, which creates the GeoCoder if absent, attaches the inner geoCoderListener and
 * stores the caller's listener. The inner listener forwards each result to whichever listener is
 * stored when that result arrives. A later start call therefore also redirects results of an
 * earlier pending request. release destroys the GeoCoder and clears the listener, and the next
 * start call builds a new GeoCoder.
 */
package com.dh.wlzn.mellavik.activity.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.androidannotations.annotations.EBean;

@EBean
public class GeoCoderHelper {
	/**
	 * Forwards only while a listener is stored; results arriving after release are dropped.
	 */
	OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (onGeoResultListener != null)
				onGeoResultListener.onGetGeoCodeResult(result);
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (onGeoResultListener != null)
				onGeoResultListener.onGetReverseGeoCodeResult(result);
		}
	};
	private GeoCoder geoCoder;
	private OnGeoResultListener onGeoResultListener;

	private void initGeoCoder(OnGeoResultListener onGeoResultListener) {
		if (geoCoder == null)
			geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
		// The listener is overwritten on every call, so only the most recent caller receives
		// results.
		this.onGeoResultListener = onGeoResultListener;
	}

	/**
	 * Destroys the GeoCoder and drops the listener. A later start call creates a new GeoCoder.
	 */
	public void release() {
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		onGeoResultListener = null;
	}

	/**
	 * 获取地点坐标
	 *
	 * @param geoCodeOption
	 * @param onGeoResultListener
	 */
	public void startGeoCodeResult(GeoCodeOption geoCodeOption,
			OnGeoResultListener onGeoResultListener) {
		initGeoCoder(onGeoResultListener);

		geoCoder.geocode(geoCodeOption);
	}

	/**
	 * 获取地点信息
	 *
	 * @param longitude
	 * @param latitude
	 * @param onGeoResultListener
	 */
	public void startReverseGeoCodeResult(double longitude, double latitude,
			OnGeoResultListener onGeoResultListener) {
		initGeoCoder(onGeoResultListener);
		// 反Geo搜索
		LatLng point = new LatLng(latitude, longitude);

		// The point is built latitude-first while this method takes longitude first, e.g. (121.5,
		// 31.2) becomes LatLng(31.2, 121.5).
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	public interface OnGeoResultListener {
		public void onGetGeoCodeResult(GeoCodeResult result);

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
	}
}
