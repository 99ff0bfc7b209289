// Stand-in for the Hyphenate IM SDK's client: in memory, signing in against the local IM server.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private volatile String currentUser;
    private String pushToken;
    private EMChatManager chatManager = new EMChatManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private EMPushManager pushManager = new EMPushManager();
    private EMCallManager callManager;

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts the client of a new process: nobody is logged in. */
    public void init(Context context, EMOptions options) {
        currentUser = null;
        chatManager = new EMChatManager();
        groupManager = new EMGroupManager();
        pushManager = new EMPushManager();
        callManager = new EMCallManager(context.getApplicationContext());
    }

    public void createAccount(String username, String password) {
        LocalIMServer.createAccount(username, password);
    }

    /** Signs in on a worker thread; the callback runs there. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = LocalIMServer.checkLogin(username, password);
                if (code != 0) {
                    callback.onError(code, code == 204 ? "user not found"
                            : code == 202 ? "invalid password" : "invalid user name or password");
                    return;
                }
                if (!username.equals(currentUser)) {
                    chatManager.clear();
                }
                currentUser = username;
                LocalIMServer.takeWaiting(username);
                callback.onSuccess();
            }
        }).start();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (unbindToken) {
            pushToken = null;
        }
        currentUser = null;
        chatManager.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The device's push token, which the server uses to reach the user while the app is closed. */
    public void sendHMSPushTokenToServer(String token) {
        pushToken = token;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
