/*
 * Call page whose initial state label names a video call.
 */
package com.app.syg.huanxin.chat.ui;

/**
 * 视频通话
 */
public class VideoCallActivity extends CallActivity {
    @Override
    protected String getCallTypeName() {
        return "视频通话";
    }
}
