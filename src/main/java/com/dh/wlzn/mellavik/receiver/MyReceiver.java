/*
 * Handles push broadcasts from the JPush library. Custom messages are parsed as VoiceData, spoken
 * through Tts when the isPlay preference is on, and re-broadcast under a MESSAGE_RECEIVED action.
 * When a notification is opened, its alert text is parsed and routed by message type to an order,
 * goods or car detail screen, or to MainActivity when parsing fails. Order details need a network
 * lookup, so loadOrderDetail runs off the main thread and hands its result to openOrderDetail on
 * the UI thread.
 */
package com.dh.wlzn.mellavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.entity.response.VoiceData;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;
import com.dh.wlzn.mellavik.voice.Tts;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.UiThread;

/**
 * 自定义接收器
 */
@EReceiver
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Static, so the last custom message text survives across receiver instances and is logged
	 * when a notification is opened.
	 */
	private static String mMessage = "";
	/**
	 * Saved in onReceive so that the background and UI-thread steps, which get no Context
	 * argument, can start activities later.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.i("pushMessage_notice", "全局消息：" + mMessage);
			String pushMessage = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.i("pushMessage_notice", "通知消息" + bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.d("pushMessage_notice", "[MyReceiver] 用户点击打开了通知");
			// 打开自定义的Activity
			Log.i("pushMessage_notice", mMessage);
			// The notification's alert text, not its extras, is what gets parsed as VoiceData.
			VoiceData voiceData = (VoiceData) ParseJson.parseJson(pushMessage, VoiceData.class);

			if (voiceData != null) {
				// Types 1 to 25 open an order, 45 a goods item and 46 a car; any other type does
				// nothing.
				switch (voiceData.getMessageType()) {
					case 1 :
					case 2 :
					case 3 :
					case 4 :
					case 5 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
					case 10 :
					case 11 :
					case 12 :
					case 13 :
					case 14 :
					case 15 :
					case 16 :
					case 17 :
					case 18 :
					case 19 :
					case 20 :
					case 21 :
					case 22 :
					case 23 :
					case 24 :
					case 25 :
						toOrderDetails(context, voiceData);
						break;
					case 45 :
							toGoodsDetails(context,voiceData);
						break;
					case 46:
							toCarDetails(context,voiceData);
						break;
					default :
						break;
				}
			} else {
				// Alert text that fails to parse opens MainActivity with the push extras plus
				// setMessage "1" and state 1.
				Intent mainIntent = new Intent(context, GetClassUtil.get(MainActivity.class));
				mainIntent.putExtras(bundle);
				mainIntent.putExtra("setMessage", "1");
				mainIntent.putExtra("state", 1);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		mMessage = message;
		bundle.getString(JPushInterface.EXTRA_EXTRA);
		// The outgoing broadcast carries the raw message under the key "test" and is sent whether
		// or not speech plays.
		Intent msgIntent = new Intent("com.mellavik.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("test", message);
		Log.i("pushMessage_message", message);
		VoiceData voiceData = (VoiceData) ParseJson.parseJson(message, VoiceData.class);
		// isPlay defaults to true when no preference is stored, so speech stays on until turned
		// off.
		boolean isPlay = (Boolean) SPUtils.get(context, "isPlay", true);
		// Speech needs a parsed message with a non-empty alert; otherwise only the broadcast below
		// is sent.
		if (isPlay && voiceData != null && voiceData.getAlert() != null && !voiceData.getAlert().equals("")) {

			Tts tts = new Tts();// 语音播报对象
			// Tts gets the app-wide Context rather than the receiver's, and the alert text then
			// goes to tts.pay.
			tts.init(App.getContext());// 传入全局context
			tts.pay(voiceData.getAlert());

		}
		context.sendBroadcast(msgIntent);

	}

	
	private void toCarDetails(Context context,VoiceData voiceData){
		Intent carDetailsIntent = new Intent();
		carDetailsIntent.putExtra("id", voiceData.getData());
		carDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		carDetailsIntent.setClass(context, GetClassUtil.get(CarDetailActivity.class));
		context.startActivity(carDetailsIntent);
	}
	
	private void toGoodsDetails(Context context,VoiceData voiceData){
		Intent orderIntent = new Intent();
		orderIntent.putExtra("id", voiceData.getData());
		orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		orderIntent.setClass(context, GetClassUtil.get(GoodsDetailActivity.class));
		context.startActivity(orderIntent);
	}
	
	private void toOrderDetails(Context context, VoiceData voiceData) {
		RequestWholeOrder requestWholeOrder = new RequestWholeOrder();
		// The push data value becomes the OrderId through String.valueOf, so a data value of 123
		// queries OrderId "123".
		requestWholeOrder.OrderId = String.valueOf(voiceData.getData());

		// Returns at once; the lookup and the screen change happen later through loadOrderDetail
		// and openOrderDetail.
		loadOrderDetail(requestWholeOrder);
	}

	@UiThread
	void openOrderDetail(ListData listData) {
		if (listData != null) {
			Intent orderIntent = new Intent();
			Bundle b = new Bundle();
			// The whole ListData travels in the bundle under "ListData", alongside the toAppMain
			// flag set to true.
			b.putSerializable("ListData", listData);
			orderIntent.putExtras(b);
			orderIntent.putExtra("toAppMain", true);
			// FLAG_ACTIVITY_NEW_TASK is required because the Context here comes from a receiver,
			// not an activity.
			orderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			orderIntent.setClass(context, GetClassUtil.get(OrderDetailActivity.class));
			context.startActivity(orderIntent);
		} else {
			Intent mainIntent = new Intent();
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.setClass(context, GetClassUtil.get(MainActivity.class));
			context.startActivity(mainIntent);
		}
	}

	@Background
	void loadOrderDetail(RequestWholeOrder requestWholeOrder) {
		// The network call blocks, which is why this step runs in the background. The model is
		// built with new, so its context field stays null.
		List<ListData> orderList = new WholeOrderModel().getWholeOrder(requestWholeOrder);
		// Only the first match is shown; a failed or empty result falls back to the main screen.
		if (orderList != null && !orderList.isEmpty()) {// 空值处理
			openOrderDetail(orderList.get(0));
		} else {
			openOrderDetail(null);
		}
	}

}
