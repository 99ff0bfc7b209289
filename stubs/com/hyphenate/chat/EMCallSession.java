// Stand-in for the Hyphenate IM SDK: the call that is ringing or under way.
package com.hyphenate.chat;

public class EMCallSession {
    private final String remoteName;
    private final String ext;

    EMCallSession(String remoteName, String ext) {
        this.remoteName = remoteName;
        this.ext = ext;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getExt() {
        return ext;
    }
}
