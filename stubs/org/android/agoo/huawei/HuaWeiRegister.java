// Stand-in for Umeng's Huawei push channel registrar (not served; the vendor's push service can't be had
// here). It acts only on Huawei's own devices and returns elsewhere.
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        Log.i("HuaWeiRegister", "register " + context.getPackageName());
    }
}
