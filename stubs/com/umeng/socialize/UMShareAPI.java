// Stand-in for Umeng share and sign-in (not served; the sign-in service can't be had here). It works
// through the platforms' client apps: whether one is installed, its authorisation for a result, and
// the reply that comes back through onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final String ACTION_AUTH = "com.umeng.socialize.action.AUTH";
    public static final int REQUEST_AUTH = 0x5d1;
    private static final UMShareAPI instance = new UMShareAPI();

    private UMShareConfig config = new UMShareConfig();
    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;

    /**
     * The context is ignored here, and every caller gets the one instance made when the class
     * loads, whereas Umeng's get uses the context to set up its singleton.
     */
    public static UMShareAPI get(Context context) {
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Asks the platform's client to sign the user in; the reply comes to onActivityResult. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authPlatform = platform;
        authListener = listener;
        listener.onStart(platform);
        Intent intent = new Intent(ACTION_AUTH).setPackage(platform.getClientPackage())
                .putExtra("app_id", PlatformConfig.getAppId(platform))
                .putExtra("need_auth", config.needAuthOnGetUserInfo);
        try {
            activity.startActivityForResult(intent, REQUEST_AUTH);
        } catch (RuntimeException e) {
            authListener = null;
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || authListener == null) {
            return;
        }
        UMAuthListener listener = authListener;
        authListener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> profile = new HashMap<>();
            Bundle extras = data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (extras.get(key) instanceof String) {
                        profile.put(key, extras.getString(key));
                    }
                }
            }
            listener.onComplete(authPlatform, UMAuthListener.ACTION_GET_PROFILE, profile);
        } else {
            listener.onCancel(authPlatform, UMAuthListener.ACTION_GET_PROFILE);
        }
    }
}
