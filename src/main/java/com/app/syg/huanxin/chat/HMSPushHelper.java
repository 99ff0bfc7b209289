/*
 * Singleton that uses HMS push only when Build.MANUFACTURER matches the isHuawei check; on other
 * devices both methods return without doing anything. getHMSToken passes a result code of 0, with
 * its token, to EMClient and reports any other code to EMPushHelper as an HMSPUSH error.
 */
package com.app.syg.huanxin.chat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.huawei.android.hms.agent.HMSAgent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.util.EMLog;

/**
 * 华为推送：只在华为手机上使用
 */
public class HMSPushHelper {
    private static final String TAG = "HWHMSPush";
    private static HMSPushHelper instance;

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    private boolean isHuawei() {
        // The comparison ignores case, so any capitalisation of the maker name matches.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initHMSAgent(Application application) {
        if (isHuawei()) {
            HMSAgent.init(application);
        }
    }

    /**
     * 获取华为推送 token 并交给环信
     */
    public void getHMSToken(Activity activity) {
        if (!isHuawei()) {
            return;
        }
        HMSAgent.Push.getToken(new HMSAgent.GetTokenHandler() {
            @Override
            public void onResult(int rst, String token) {
                EMLog.d(TAG, "get token: end code=" + rst);
                // 0 is the only code treated as success.
                if (rst == 0) {
                    EMClient.getInstance().sendHMSPushTokenToServer(token);
                } else {
                    EMPushHelper.getInstance().onErrorResponse(EMPushType.HMSPUSH, rst);
                }
            }
        });
    }
}
