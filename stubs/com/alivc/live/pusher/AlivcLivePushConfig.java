// Stand-in for Aliyun's live pusher: the push settings; the app keeps every default.
package com.alivc.live.pusher;

public class AlivcLivePushConfig {
}
