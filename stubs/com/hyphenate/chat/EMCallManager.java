// Stand-in for the Hyphenate IM SDK's call manager (the served SDK has none): holds the current call,
// which the local IM server opens; there is no audio or video here.
package com.hyphenate.chat;

import android.content.Context;

public class EMCallManager {
    private final String incomingCallAction;
    private EMCallSession currentSession;

    EMCallManager(Context context) {
        incomingCallAction = context.getPackageName() + ".action.incomingcall";
    }

    public String getIncomingCallBroadcastAction() {
        return incomingCallAction;
    }

    public synchronized EMCallSession getCurrentCallSession() {
        return currentSession;
    }

    synchronized void ring(EMCallSession session) {
        currentSession = session;
    }

    public synchronized void answerCall() {
        requireCall();
    }

    public synchronized void rejectCall() {
        endCall();
    }

    public synchronized void endCall() {
        requireCall();
        currentSession = null;
    }

    private void requireCall() {
        if (currentSession == null) {
            throw new IllegalStateException("no active call");
        }
    }
}
