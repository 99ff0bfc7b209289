/*
 * Keeps one process-wide listener behind a lazily created, synchronized singleton, so the push
 * page can report whether pushing is on to whoever registered last. Setting a listener replaces
 * the previous one.
 */
package com.app.syg.livepusher;

/**
 * 推流状态监听：推流页面通过它通知首页
 */
public class PushStateListenerManager {
    private static PushStateListenerManager instance;
    private LivePushFragment.GetIsPushState pushStateListener;

    public static synchronized PushStateListenerManager getInstance() {
        if (instance == null) {
            instance = new PushStateListenerManager();
        }
        return instance;
    }

    public void setPushStateListener(LivePushFragment.GetIsPushState listener) {
        pushStateListener = listener;
    }

    /**
     * With no listener set, the state is dropped silently.
     */
    public void notifyPushState(boolean isPush) {
        if (pushStateListener != null) {
            pushStateListener.isPush(isPush);
        }
    }
}
