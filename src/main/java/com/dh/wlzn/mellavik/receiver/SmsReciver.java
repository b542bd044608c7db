/*
 * Reads incoming SMS PDUs from the broadcast extras and passes the message body to T.show, but
 * only for messages from one fixed sender address.
 */
package com.dh.wlzn.mellavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.dh.wlzn.mellavik.common.utils.T;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 短信广播
 */
public class SmsReciver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			Object[] object = (Object[]) bundle.get("pdus");//获取短信
			if(object != null){
				for(Object obj:object){
					// Each element of the pdus array is a raw byte array turned into one
					// SmsMessage, so a multi-part text yields several messages here.
					SmsMessage sms = SmsMessage.createFromPdu((byte[])obj);
					Date date = new Date(sms.getTimestampMillis());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					format.format(date);
					
					String msgSender = sms.getOriginatingAddress();//获取发送者手机号
					// Only an exact string match on the originating address passes; messages from
					// other senders are ignored.
					if(msgSender.equals("1069000000000000000")){
						T.show(context, sms.getMessageBody(), 3);
					}
					
				}
			}
		}
	}
}
