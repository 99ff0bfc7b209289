// Stand-in for the Hyphenate IM SDK's push manager: the nickname shown in the user's push messages.
package com.hyphenate.chat;

public class EMPushManager {
    private String pushNickname;

    public boolean updatePushNickname(String nickname) {
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        pushNickname = nickname;
        return true;
    }
}
