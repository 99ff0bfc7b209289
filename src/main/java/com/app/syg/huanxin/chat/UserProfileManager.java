package com.app.syg.huanxin.chat;

import com.app.syg.huanxin.chat.utils.PreferenceManager;

/**
 * The logged-in user's nick and avatar.
 */
public class UserProfileManager {
    /**
     * The nick is also what the push nickname is taken from, DemoApplication.currentUserNick.
     */
    public void updateCurrentUserNickName(String nickname) {
        DemoApplication.currentUserNick = nickname == null ? "" : nickname;
        PreferenceManager.getInstance().setCurrentUserNick(nickname);
    }

    public void setCurrentUserAvatar(String avatar) {
        PreferenceManager.getInstance().setCurrentUserAvatar(avatar);
    }

    /**
     * Loads the stored nick of the current user on a worker thread.
     */
    public void asyncGetCurrentUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nick = PreferenceManager.getInstance().getCurrentUserNick();
                if (nick != null) {
                    DemoApplication.currentUserNick = nick;
                }
            }
        }).start();
    }
}
