// Stand-in for the Hyphenate IM SDK's push helper: keeps the listener that push errors go to.
package com.hyphenate.push;

public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();
    private PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    /** A push channel reports a failure. */
    public void onErrorResponse(EMPushType pushType, long errorCode) {
        if (pushListener != null) {
            pushListener.onError(pushType, errorCode);
        }
    }
}
