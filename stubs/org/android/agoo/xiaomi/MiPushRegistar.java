// Stand-in for Umeng's Xiaomi push channel registrar (not served; the vendor's push service can't be had
// here). It acts only on Xiaomi's own devices and returns elsewhere.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Log.i("MiPushRegistar", "register " + context.getPackageName() + " " + appId);
    }
}
