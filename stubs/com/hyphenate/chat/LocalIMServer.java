// Stand-in for the Hyphenate IM server, which can't be had here: accounts, each user's conversations,
// messages waiting for a user who is not logged in on this device, and calls to the logged-in user.
// The start example and the tests play the other users through it.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalIMServer {
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> stores = new HashMap<>();
    private static final Map<String, List<EMMessage>> waiting = new HashMap<>();

    public static synchronized void createAccount(String username, String password) {
        accounts.put(username, password);
    }

    /** 0 when the account exists with that password, else the SDK's error code. */
    static synchronized int checkLogin(String username, String password) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return 101;
        }
        if (!accounts.containsKey(username)) {
            return 204;
        }
        return accounts.get(username).equals(password) ? 0 : 202;
    }

    static synchronized Map<String, EMConversation> store(String user) {
        Map<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new HashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    static synchronized EMConversation conversation(String user, String peer) {
        EMConversation conversation = store(user).get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            store(user).put(peer, conversation);
        }
        return conversation;
    }

    /** A user who is not on this device sends a text message. */
    public static void send(String from, String to, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        conversation(from, to).insertMessage(message);
        deliver(message.receivedCopy());
    }

    /** Hands a message to its recipient: now when he is logged in here, else at his next login. */
    static void deliver(EMMessage message) {
        EMClient client = EMClient.getInstance();
        if (message.getTo().equals(client.getCurrentUser())) {
            client.chatManager().receive(message);
            return;
        }
        synchronized (LocalIMServer.class) {
            List<EMMessage> list = waiting.get(message.getTo());
            if (list == null) {
                list = new ArrayList<>();
                waiting.put(message.getTo(), list);
            }
            list.add(message);
        }
    }

    /** Moves the messages that waited for the user into his conversations, unread. */
    static synchronized void takeWaiting(String user) {
        List<EMMessage> list = waiting.remove(user);
        if (list != null) {
            for (EMMessage message : list) {
                conversation(user, message.getFrom()).insertMessage(message);
            }
        }
    }

    /** Another user calls the logged-in one; false when the callee is not logged in here. */
    public static boolean placeCall(Context context, String from, String to, String type, String nick) {
        EMClient client = EMClient.getInstance();
        if (!to.equals(client.getCurrentUser())) {
            return false;
        }
        client.callManager().ring(new EMCallSession(from, nick));
        context.sendBroadcast(new Intent(client.callManager().getIncomingCallBroadcastAction())
                .putExtra("from", from).putExtra("type", type).putExtra("to", to));
        return true;
    }
}
