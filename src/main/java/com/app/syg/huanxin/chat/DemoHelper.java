/*
 * Lazily created singleton that sets up the IM SDK and holds the app's IM state. init must run
 * first because it initialises PreferenceManager, which setCurrentUserName needs. In the main
 * process, init also initialises EaseUI, creates the UserProfileManager, adds one SDK message
 * listener that forwards to the MessageReceived callback, and registers CallReceiver for incoming
 * calls. logout wraps the SDK logout and clears DemoApplication.currentUserNick on success.
 */
package com.app.syg.huanxin.chat;

import android.content.Context;
import android.content.IntentFilter;

import com.app.syg.huanxin.chat.receiver.CallReceiver;
import com.app.syg.huanxin.chat.utils.PreferenceManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EMLog;

import java.util.List;

/**
 * Sets up the IM SDK and keeps the app's IM state.
 */
public class DemoHelper {
    private static final String TAG = "DemoHelper";
    private static DemoHelper instance = null;

    public interface MessageReceived {
        void unReadMessage();
    }

    private MessageReceived messageReceived;
    private UserProfileManager userProManager;

    private DemoHelper() {
    }

    /**
     * Synchronized so that two threads cannot create separate instances on first use.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Each call in the main process adds another message listener and another call receiver, so
     * calling it twice delivers each message and each incoming-call broadcast twice.
     */
    public void init(Context context) {
        PreferenceManager.init(context);
        // The SDK is set up in the main process only.
        if (EaseUI.getInstance().isMainProcess(context)) {
            EaseUI.getInstance().init(context, new EMOptions());
            // Cleared here, so messages that arrive before setOnMessageReceivedListener notify
            // nobody.
            messageReceived = null;
            userProManager = new UserProfileManager();
            EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    EMLog.d(TAG, "onMessageReceived: " + messages.size());
                    // The field is read at delivery time, so a later setOnMessageReceivedListener,
                    // or null to stop, takes effect at once.
                    if (messageReceived != null) {
                        messageReceived.unReadMessage();
                    }
                }
            });
            IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
            // Registered on the application context so the receiver is not tied to the lifetime of
            // the given context.
            context.getApplicationContext().registerReceiver(new CallReceiver(), callFilter);
        }
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public UserProfileManager getUserProfileManager() {
        // Null until init has run in the main process.
        return userProManager;
    }

    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public void setOnMessageReceivedListener(MessageReceived listener) {
        messageReceived = listener;
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Only a successful logout clears the nick; on error it is left as it was.
                DemoApplication.currentUserNick = "";
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
