// Stand-in for Umeng's vivo push channel registrar (not served; the vendor's push service can't be had
// here). It acts only on vivo's own devices and returns elsewhere.
package org.android.agoo.vivo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        if (!"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Log.i("VivoRegister", "register " + context.getPackageName());
    }
}
