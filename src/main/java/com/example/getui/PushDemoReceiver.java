/*
 * Handles push broadcasts by switching on the integer "action" extra. For the payload action it
 * turns the bytes into a String and rebroadcasts it inside this app. For the client id action it
 * writes the id into GetuiSdkDemoActivity.tView when that view exists.
 */
package com.example.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * demo的推送消息接受处理类
 */

public class PushDemoReceiver extends BroadcastReceiver {

	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			bundle.getString("taskid");
			bundle.getString("messageid");

			if (payload != null) {
				// Decodes with the platform's default charset.
				String data = new String(payload);
				// The payload is passed on as a broadcast to this app's own receivers.
				processCustomMessage(context,bundle, data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			if (GetuiSdkDemoActivity.tView != null) {
				GetuiSdkDemoActivity.tView.setText(cid);
			}
			break;

		default:
			break;
		}
	}

	private void processCustomMessage(Context context, Bundle bundle, String data) {
		// Receivers must listen for this action and read the "message_zujiatong" extra.
		Intent msgIntent = new Intent("com.example.zujiatong.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message_zujiatong", data);
		msgIntent.setPackage(context.getPackageName());
		context.sendBroadcast(msgIntent);
	}

}
