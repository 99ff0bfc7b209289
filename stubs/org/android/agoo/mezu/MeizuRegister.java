// Stand-in for Umeng's Meizu push channel registrar (not served; the vendor's push service can't be had
// here). It acts only on Meizu's own devices and returns elsewhere.
package org.android.agoo.mezu;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Log.i("MeizuRegister", "register " + context.getPackageName() + " " + appId);
    }
}
