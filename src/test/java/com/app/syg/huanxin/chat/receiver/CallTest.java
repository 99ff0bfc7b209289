/*
 * Exercises the app's CallReceiver end to end against the in-memory IM stub.
 * LocalIMServer.placeCall sets the current call session and sends the incoming-call broadcast. The
 * receiver then either starts the call screen that matches the call type or, while the app is
 * marked as in the background, posts a notification. Ringing is re-posted on the receiver's own
 * handler thread, so the tests advance that looper's clock to check the 2.5 s repeat, the hang-up
 * after 50 s, and that tapping the notification stops the repeats and hands the call to the
 * screen.
 */
package com.app.syg.huanxin.chat.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.syg.AppTest;
import com.app.syg.R;
import com.app.syg.huanxin.chat.ui.VideoCallActivity;
import com.app.syg.huanxin.chat.ui.VoiceCallActivity;
import com.app.syg.huanxin.chat.utils.PreferenceManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.LocalIMServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;

public class CallTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Finds the dynamically registered CallReceiver and returns the looper of its
     * callHandlerThread, where the ringing is scheduled, so the tests can drive that looper
     * directly. Fails with an AssertionError when no CallReceiver is registered.
     */
    private Looper callLooper() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof CallReceiver) {
                return ((CallReceiver) wrapper.broadcastReceiver).callHandlerThread.getLooper();
            }
        }
        throw new AssertionError("CallReceiver not registered");
    }

    /**
     * Returns the single posted notification, or fails if there is not exactly one. placeCall
     * returns false unless the callee is the logged-in user, so its assertTrue also proves the
     * login took effect. The app is marked as not in front beforehand so the receiver takes the
     * notification path.
     */
    private Notification ringInBackground(String type) {
        login("callee");
        PreferenceManager.getInstance().setApplicationIsFront(false);
        assertTrue(LocalIMServer.placeCall(app, "bob", "callee", type, "Bob"));
        idle();
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void foregroundCallOpensMatchingScreen() {
        login("callee");
        // Clears earlier activity starts so the next started intent is the one the call causes.
        shadowOf(app).clearNextStartedActivities();
        LocalIMServer.placeCall(app, "bob", "callee", "video", "Bob");
        idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), screen.getComponent().getClassName());
        // username comes from the call's from value. nickName "Bob" is the nick given to
        // placeCall, which the stub keeps as the session's ext rather than in the broadcast
        // extras.
        assertEquals("bob", screen.getStringExtra("username"));
        assertEquals("Bob", screen.getStringExtra("nickName"));
        assertTrue(screen.getBooleanExtra("isComingCall", false));
        // While the app is in front, no notification is posted.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void backgroundCallRingsEveryTwoAndAHalfSecondsThenHangsUp() {
        Notification first = ringInBackground("video");
        assertEquals("Bob请求与您视频通话", first.extras.getString(Notification.EXTRA_TEXT));
        // One ring period of 2500 ms later, the notification has been re-posted with a new when
        // time.
        shadowOf(callLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals(first.when, shadowOf(nm).getAllNotifications().get(0).when);
        // 2500 + 47500 = 50000 ms in all. By then the notification is gone and the call manager
        // holds no session, so the call was ended.
        shadowOf(callLooper()).idleFor(Duration.ofMillis(47500));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
    }

    @Test
    public void tappingNotificationOpensCallScreenAndStopsRinging() throws Exception {
        Notification notification = ringInBackground("voice");
        shadowOf(app).clearNextStartedActivities();
        // Fires the notification's PendingIntent as a tap would.
        notification.contentIntent.send();
        idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("Bob", screen.getStringExtra("nickName"));
        // After the tap, the back-call flag must be false.
        assertFalse(PreferenceManager.getInstance().getImBackCall());
        long when = shadowOf(nm).getAllNotifications().get(0).when;
        // 5000 ms covers two ring periods. An unchanged when time means re-posting stopped, while
        // the notification itself is still posted.
        shadowOf(callLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(when, shadowOf(nm).getAllNotifications().get(0).when);

        // Opens the call screen with the same intent the tap started. Hanging up must end the
        // session and finish the activity.
        ActivityController<VoiceCallActivity> call = Robolectric.buildActivity(VoiceCallActivity.class, screen).setup();
        call.get().findViewById(R.id.btn_hangup_call).performClick();
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
        assertTrue(call.get().isFinishing());
    }
}
