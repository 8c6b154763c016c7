/*
 * Receives callbacks from the Baidu push service. onBind stores the channel id in the "member"
 * preferences. onMessage forwards each pass-through message to the app as a "pushwifiscaledata"
 * broadcast. The other callbacks only build and log a description. Each handler that logs finishes
 * by calling updateContent, which has an empty body.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import android.content.Context;
import android.text.TextUtils;

import com.drarebex.senssuncloudv2.service.BroadCast;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {
	
	public static final String TAG = PushMessageReceiver.class.getSimpleName();


	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LOG.d(TAG, "onBind: " + responseString);
		// The channel id is saved before errorCode is checked, so it is stored even when binding
		// failed.
		PreferencesUtils.saveConfig(context, "member", "channelId", channelId, 5,true);
		if (errorCode == 0) {
			// 绑定成功
			LOG.d(TAG, "绑定成功");
		}
		updateContent(context, responseString);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 onMessage=\"" + message
				+ "\" customContentString=" + customContentString;
		LOG.d(TAG, messageString);

		// The custom content is parsed as JSON and "mykey" is read, but its value is not kept. A
		// JSONException is printed and does not block the broadcast below.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The raw message is broadcast on every call, whatever the custom content holds.
		BroadCast.Update(context,"pushwifiscaledata",message);

		updateContent(context, messageString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 onNotificationClicked title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		LOG.d(TAG,notifyString);

		updateContent(context, notifyString);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " successTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LOG.d(TAG, responseString);

		updateContent(context, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " successTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LOG.d(TAG, responseString);

		updateContent(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LOG.d(TAG,responseString);

		updateContent(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LOG.d(TAG,responseString);

		if (errorCode == 0) {
			// 解绑定成功
			LOG.d(TAG,"解绑成功");
		}
		updateContent(context, responseString);
	}

    /**
     * No log and no updateContent call here, unlike the other handlers.
     */
    @Override
    public void onNotificationArrived(Context context, String title, String content, String customContentString) {

    }

	/**
	 * Every handler except onNotificationArrived ends here, so anything added to this body runs
	 * after each of those push callbacks.
	 */
	private void updateContent(Context context, String responseString) {
	}

}
