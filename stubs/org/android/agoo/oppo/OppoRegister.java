// Stand-in for Umeng's OPPO push channel registrar (not served; the vendor's push service can't be had
// here). It acts only on OPPO's own devices and returns elsewhere.
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        if (!"oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Log.i("OppoRegister", "register " + context.getPackageName() + " " + appKey);
    }
}
