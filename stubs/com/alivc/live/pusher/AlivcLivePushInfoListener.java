// Stand-in for Aliyun's live pusher: told when a push has started or stopped.
package com.alivc.live.pusher;

public interface AlivcLivePushInfoListener {
    void onPushStarted(AlivcLivePusher pusher);

    void onPushStopped(AlivcLivePusher pusher);
}
