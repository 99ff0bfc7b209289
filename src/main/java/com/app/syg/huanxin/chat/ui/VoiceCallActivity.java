/*
 * Call page whose initial state label names a voice call.
 */
package com.app.syg.huanxin.chat.ui;

/**
 * 语音通话
 */
public class VoiceCallActivity extends CallActivity {
    @Override
    protected String getCallTypeName() {
        return "语音通话";
    }
}
