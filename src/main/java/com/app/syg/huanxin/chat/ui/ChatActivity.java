/*
 * One-to-one chat page for the peer in the userId extra. It prints the stored conversation, marks
 * it read and listens for new messages, appending only those from this peer. Sending creates a
 * text message, shows it at once and posts EVENT_SEND_UMESSAGE with userId and content on the
 * default EventBus. The listener is added in onCreate and removed in onDestroy so it does not
 * outlive the page.
 */
package com.app.syg.huanxin.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayerview.core.eventbus.MyMessageEvent;
import com.app.syg.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊页面
 */
public class ChatActivity extends Activity {
    private String userId;
    private EMConversation conversation;
    private TextView tvMessages;
    private EditText etInput;

    /**
     * Kept in a field so that onDestroy can remove the same listener instance.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            // Views are touched only on the main thread, so the batch is handed over there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : messages) {
                        // Messages from other senders are ignored here; they are neither shown nor
                        // marked read.
                        if (userId.equals(message.getFrom())) {
                            showMessage(message);
                            conversation.markAllMessagesAsRead();
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.chat_title)).setText(getIntent().getStringExtra("nickName"));
        tvMessages = findViewById(R.id.chat_messages);
        etInput = findViewById(R.id.chat_input);

        conversation = EMClient.getInstance().chatManager().getConversation(userId);
        for (EMMessage message : conversation.getAllMessages()) {
            showMessage(message);
        }
        conversation.markAllMessagesAsRead();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString().trim();
                // Whitespace-only input is dropped because the text is trimmed first.
                if (content.isEmpty()) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(content, userId);
                EMClient.getInstance().chatManager().sendMessage(message);
                // The message is shown locally right away, without waiting for the send to finish.
                showMessage(message);
                etInput.setText("");
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                map.put("content", content);
                EventBus.getDefault().post(new MyMessageEvent("EVENT_SEND_UMESSAGE", map));
            }
        });
    }

    private void showMessage(EMMessage message) {
        // Appends one line per message: the sender, then the digest that EaseCommonUtils builds
        // for the message's type.
        tvMessages.append(message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, this) + "\n");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
