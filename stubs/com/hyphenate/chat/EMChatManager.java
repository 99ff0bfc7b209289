// Stand-in for the Hyphenate IM SDK's chat manager: the logged-in user's conversations, kept in the
// local IM server's store of that user, and the listeners told of new messages.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Loads the logged-in user's conversations from the store. */
    public void loadAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        synchronized (conversations) {
            conversations.clear();
            if (user != null) {
                conversations.putAll(LocalIMServer.store(user));
            }
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with that user, created when there is none yet. */
    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = LocalIMServer.conversation(EMClient.getInstance().getCurrentUser(), id);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.peer()).insertMessage(message);
    }

    /** Sends from the logged-in user: kept here, and handed to the server for the recipient. */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
        LocalIMServer.deliver(message.receivedCopy());
    }

    void receive(EMMessage message) {
        saveMessage(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
