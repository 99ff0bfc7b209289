/*
 * Handles a tap on the incoming-call notification: clears the im_back_call flag, then opens the
 * video or voice call page as an incoming call.
 */
package com.app.syg.huanxin.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.syg.huanxin.chat.ui.VideoCallActivity;
import com.app.syg.huanxin.chat.ui.VoiceCallActivity;
import com.app.syg.huanxin.chat.utils.PreferenceManager;

/**
 * 点击来电通知：停止通知循环并打开通话页面
 */
public class OpenCallActivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getInstance().setImBackCall(false);
        String type = intent.getStringExtra("type");
        // Only the exact type video opens VideoCallActivity; any other value, or none, opens
        // VoiceCallActivity.
        Intent callIntent = new Intent(context, "video".equals(type) ? VideoCallActivity.class : VoiceCallActivity.class);
        callIntent.putExtra("username", intent.getStringExtra("from"))
                .putExtra("isComingCall", true).putExtra("nickName", intent.getStringExtra("ext"));
        // This flag is needed because a receiver's context is not an Activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}
