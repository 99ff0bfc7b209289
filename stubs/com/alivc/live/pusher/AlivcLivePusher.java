// Stand-in for Aliyun's live pusher. The camera is a device and the RTMP server a server that can't be
// had here: the preview shows nothing, and a push to an rtmp:// url counts as started.
package com.alivc.live.pusher;

import android.content.Context;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private static final String TAG = "AlivcLivePusher";
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private boolean pushing;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void startPreview(SurfaceView view) {
        requireInit();
        LogUtil.d(TAG, "startPreview");
    }

    /** @throws IllegalArgumentException when the url is not an rtmp:// url; nothing starts then */
    public void startPush(String url) {
        requireInit();
        if (url == null || !url.startsWith("rtmp://")) {
            throw new IllegalArgumentException("Invalid push url: " + url);
        }
        pushing = true;
        LogUtil.d(TAG, "startPush " + url);
        if (infoListener != null) {
            infoListener.onPushStarted(this);
        }
    }

    public void stopPush() {
        if (!pushing) {
            throw new IllegalStateException("not pushing");
        }
        pushing = false;
        LogUtil.d(TAG, "stopPush");
        if (infoListener != null) {
            infoListener.onPushStopped(this);
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    public void destroy() {
        config = null;
        infoListener = null;
    }

    private void requireInit() {
        if (config == null) {
            throw new IllegalStateException("init first");
        }
    }
}
