// Stand-in for Huawei's HMS push agent, a device service that can't be had here: it hands out this
// device's push token.
package com.huawei.android.hms.agent;

import android.app.Application;
import android.provider.Settings;

import java.util.UUID;

public final class HMSAgent {
    private static Application application;

    public interface GetTokenHandler {
        void onResult(int rst, String token);
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static final class Push {
        /** rst is 0 with this device's token, or -1 before init. */
        public static void getToken(GetTokenHandler handler) {
            if (application == null) {
                handler.onResult(-1, null);
                return;
            }
            String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            handler.onResult(0, UUID.nameUUIDFromBytes(("hms:" + androidId).getBytes()).toString());
        }
    }
}
