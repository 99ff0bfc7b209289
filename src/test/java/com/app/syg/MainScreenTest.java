package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;

import org.junit.Test;

import java.util.Map;

public class MainScreenTest extends AppTest {
    @Test
    public void backDesktopMovesTaskBackAndRepliesTrue() {
        start();
        Object[] reply = call("android/back/desktop", "backDesktop", null);
        assertEquals(true, reply[0]);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void getScreenWidthRepliesWidthInDp() {
        start();
        Object[] reply = call("screen.channel", "getScreenWidth", null);
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        String expected = String.valueOf((int) (activity.getWindowManager().getDefaultDisplay().getWidth() / dm.density + 0.5f));
        assertEquals(expected, ((Map) reply[0]).get("screenWidth"));
    }
}
