// Stand-in for Aliyun's live pusher (not served; camera and RTMP server can't be had here): its log switch.
package com.alivc.live.pusher;

import android.util.Log;

public class LogUtil {
    private static boolean debug = true;

    public static void disableDebug() {
        debug = false;
    }

    static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
