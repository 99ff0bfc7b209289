/*
 * Checks the live pusher path. A doLivePusher call starts PushConfigActivity with liveId and
 * pushUrl extras, and the screen is then built from that intent. Its push button reports start and
 * stop to Dart, or rejects a url that is not rtmp with a toast.
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.syg.livepusher.PushConfigActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LivePushTest extends AppTest {
    private PushConfigActivity openPusher(String pushUrl) {
        start();
        // The reply is ignored; only the started intent matters.
        call("bussinissport.flutter.io/alivc.pusher", "doLivePusher", Map.of("liveId", "7", "pushUrl", pushUrl));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushConfigActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("liveId"));
        assertEquals(pushUrl, intent.getStringExtra("pushUrl"));
        return Robolectric.buildActivity(PushConfigActivity.class, intent).setup().get();
    }

    @Test
    public void startAndStopOfPushReachDart() {
        PushConfigActivity pusher = openPusher("rtmp://127.0.0.1/live/7");
        // The same button toggles: the first click starts pushing and the second stops it.
        pusher.findViewById(R.id.btn_push).performClick();
        assertEquals("7", ((Map) lastDart("startLivePusher")[2]).get("liveId"));
        assertNull(lastDart("stopLivePusher"));
        pusher.findViewById(R.id.btn_push).performClick();
        Map stopped = (Map) lastDart("stopLivePusher")[2];
        assertEquals("7", stopped.get("liveId"));
        // startTime is checked only for its yyyy-MM-dd HH:mm:ss shape, since its value depends on
        // the clock.
        assertTrue(((String) stopped.get("startTime")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void urlThatIsNotRtmpStartsNothing() {
        openPusher("http://127.0.0.1/live/7").findViewById(R.id.btn_push).performClick();
        assertEquals("推流地址错误", ShadowToast.getTextOfLatestToast());
        assertNull(lastDart("startLivePusher"));
    }
}
