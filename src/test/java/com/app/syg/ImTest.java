/*
 * Exercises the com.syg.io/huanxin channel against LocalIMServer. Each test drives Dart calls
 * through AppTest's call and await helpers. It then checks the replies, the started ChatActivity,
 * the EMClient and DemoHelper login state, and the unReadMessage summaries pushed back to Dart.
 * Replies carry a string code: "1" on success, and "0" with a msg on failure.
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.syg.huanxin.chat.DemoApplication;
import com.app.syg.huanxin.chat.DemoHelper;
import com.app.syg.huanxin.chat.ui.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.LocalIMServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImTest extends AppTest {
    private static final String IM = "com.syg.io/huanxin";
    /**
     * A random suffix means the account name never repeats between tests.
     */
    private final String me = "me" + UUID.randomUUID();

    /**
     * Builds the argument map the IM methods read. It is copied into a HashMap because the tests
     * remove or change keys, which Map.of forbids.
     */
    private Map<String, Object> account(String pass) {
        return new HashMap<>(Map.of("name", me, "pass", pass, "myNick", "小明", "photo", "http://127.0.0.1/a.png",
                "id", "friend", "nickName", "好友"));
    }

    private void loggedIn() {
        login(me);
        assertTrue(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void openIMLogsInAndOpensChat() {
        LocalIMServer.createAccount(me, "pw");
        start();
        // openIM logs in, replies code "1", then starts ChatActivity with the id and nickName
        // arguments as its userId and nickName extras.
        Map reply = (Map) awaitReply(call(IM, "openIM", account("pw")));
        assertEquals("1", reply.get("code"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("friend", chat.getStringExtra("userId"));
        assertEquals("好友", chat.getStringExtra("nickName"));
        assertEquals(me, EMClient.getInstance().getCurrentUser());
        // The myNick argument becomes the app-wide current nickname.
        assertEquals("小明", DemoApplication.currentUserNick);
    }

    @Test
    public void openIMWhenLoggedInOpensChatWithoutLoggingInAgain() {
        loggedIn();
        // The wrong password shows no second login is tried: a client that is already logged in
        // goes straight to the chat.
        Map reply = (Map) awaitReply(call(IM, "openIM", account("wrong")));
        assertEquals("1", reply.get("code"));
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginErrorsReplyCodeZeroWithTheirMessage() {
        LocalIMServer.createAccount(me, "pw");
        start();
        // A wrong password yields the credential message, while an empty password through openIM
        // yields the generic retry message.
        assertEquals("用户名或密码错误", ((Map) awaitReply(call(IM, "loginIM", account("wrong")))).get("msg"));
        assertEquals("登录失败，请重试", ((Map) awaitReply(call(IM, "openIM", account("")))).get("msg"));
        Map<String, Object> unknown = account("pw");
        unknown.put("name", "nobody" + me);
        // An unknown name makes reloadAllConversation fail with code "0", and the client stays
        // logged out.
        Map reply = (Map) awaitReply(call(IM, "reloadAllConversation", unknown));
        assertEquals("0", reply.get("code"));
        assertEquals("用户ID不存在", reply.get("msg"));
        assertFalse(DemoHelper.getInstance().isLoggedIn());
    }

    // Message times come from the real clock, so real time has to pass between the sends.
    private static void later() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginIMSendsSummaryNewestFirst() {
        LocalIMServer.createAccount(me, "pw");
        // Two messages come from bob and then one from carol, in that order, so carol's
        // conversation is the newest.
        LocalIMServer.send("bob", me, "one");
        later();
        LocalIMServer.send("bob", me, "two");
        later();
        LocalIMServer.send("carol", me, "three");
        start();
        awaitReply(call(IM, "loginIM", account("pw")));
        // The summary arrives as its own unReadMessage call towards Dart after login, so it is
        // awaited rather than read from the reply.
        Map summary = (Map) awaitDart("unReadMessage");
        // Counts are strings: bob's 2 plus carol's 1 give "3". The top-level lastMsg comes from
        // the newest conversation.
        assertEquals("3", summary.get("totalUnReadCount"));
        assertEquals("three", summary.get("lastMsg"));
        List<Map> conversations = (List<Map>) summary.get("conversations");
        assertEquals("carol", conversations.get(0).get("conversationId"));
        assertEquals("bob", conversations.get(1).get("conversationId"));
        assertEquals("2", conversations.get(1).get("unReadCnt"));
        assertEquals("two", conversations.get(1).get("lastMsg"));
    }

    @Test
    public void logoutIMLogsOutAndRepliesNull() {
        loggedIn();
        // The null reply arrives at once and differs from NO_REPLY, so it shows that a real reply
        // was given.
        assertNull(call(IM, "logoutIM", null)[0]);
        assertFalse(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void reloadAllConversationLogsInAndRefreshesWithoutReply() {
        LocalIMServer.createAccount(me, "pw");
        LocalIMServer.send("bob", me, "hi");
        start();
        Object[] reply = call(IM, "reloadAllConversation", account("pw"));
        assertEquals("hi", ((Map) awaitDart("unReadMessage")).get("lastMsg"));
        // reloadAllConversation answers only through the unReadMessage call, never through its own
        // reply box.
        assertSame(NO_REPLY, reply[0]);
        assertTrue(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void reloadAllConversationWithoutPassAnswersNothing() {
        loggedIn();
        Map<String, Object> args = account("pw");
        args.remove("pass");
        // Without pass, or with no arguments at all, the call is ignored: no reply and no summary,
        // even while the user is logged in.
        assertSame(NO_REPLY, call(IM, "reloadAllConversation", args)[0]);
        assertSame(NO_REPLY, call(IM, "reloadAllConversation", null)[0]);
        assertNull(lastDart("unReadMessage"));
    }

    @Test
    public void newMessageSendsUnreadSummaryAgain() {
        loggedIn();
        // An incoming message while logged in triggers a fresh summary without any Dart call.
        LocalIMServer.send("bob", me, "新消息");
        Map summary = (Map) awaitDart("unReadMessage");
        assertEquals("新消息", summary.get("lastMsg"));
        assertEquals("1", summary.get("totalUnReadCount"));
    }

    @Test
    public void chatShowsConversationAndSendsThroughDart() {
        loggedIn();
        LocalIMServer.send("bob", me, "在吗");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "bob").putExtra("nickName", "Bob")).setup();
        ChatActivity screen = chat.get();
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.chat_title)).getText().toString());
        // Opening the chat marks bob's conversation as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("bob").getUnreadMsgCount());
        LocalIMServer.send("bob", me, "回我");
        // Lets the second incoming message reach the open screen before sending.
        idle();
        ((EditText) screen.findViewById(R.id.chat_input)).setText("来了");
        screen.findViewById(R.id.chat_send).performClick();
        // The transcript lists each message as "sender: text" in arrival order, including the one
        // just sent.
        assertEquals("bob: 在吗\nbob: 回我\n" + me + ": 来了\n", ((TextView) screen.findViewById(R.id.chat_messages)).getText().toString());
        // Sending also tells Dart through sendUMessage with the receiver and text, and stores the
        // message as the conversation's last one.
        Map sent = (Map) awaitDart("sendUMessage");
        assertEquals("bob", sent.get("userId"));
        assertEquals("来了", sent.get("content"));
        assertEquals("来了", EMClient.getInstance().chatManager().getConversation("bob").getLastMessage().getBody().getMessage());
        // Destroyed here because the base class's stop only tears down MainActivity.
        chat.destroy();
    }
}
