// Stand-in for Umeng push, a service that can't be had here: registration gives this device's token,
// made from the app key and the device's ANDROID_ID, the same on every call.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context.getApplicationContext());
    }

    public void register(IUmengRegisterCallback callback) {
        String appKey = UMConfigure.getAppKey();
        String secret = UMConfigure.getPushSecret();
        if (appKey == null || appKey.isEmpty() || secret == null || secret.isEmpty()) {
            callback.onFailure("-1", "appkey or message secret missing, call UMConfigure.init first");
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onSuccess(UUID.nameUUIDFromBytes((appKey + ":" + androidId).getBytes()).toString().replace("-", ""));
    }

    public void onAppStart() {
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "app start: " + context.getPackageName());
        }
    }
}
