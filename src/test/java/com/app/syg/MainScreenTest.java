/*
 * Covers MainActivity's own channels and startup prompts. These are the backDesktop and
 * getScreenWidth replies, and the notification prompt that appears five seconds after start when
 * notifications are off. They also include the permission-denied dialog, which leads either to app
 * settings or to closing the screen. Robolectric's looper and shadow services control timing and
 * system state.
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainScreenTest extends AppTest {
    @Test
    public void backDesktopMovesTaskBackAndRepliesTrue() {
        start();
        // The reply true comes back at once, after the task has moved to the back.
        assertEquals(true, call("android/back/desktop", "backDesktop", null)[0]);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void getScreenWidthRepliesWidthInDp() {
        start();
        assertEquals("411", ((Map) call("screen.channel", "getScreenWidth", null)[0]).get("screenWidth"));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationPromptShowsAfterFiveSecondsWhenOffAndOpensSettings() {
        start();
        // Importance is set after start, so the prompt decides from the value at the time the
        // delayed check runs.
        shadowOf(notificationManager()).setImportance(NotificationManager.IMPORTANCE_NONE);
        // After 4900 ms nothing shows, and 100 ms more makes exactly 5000 ms, which pins the delay
        // to five seconds.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("需要打开通知和悬浮窗权限才能收到消息提醒，是否现在去设置？"));
        // Cleared so the next started activity is the one the confirm button opens.
        shadowOf(activity).clearNextStartedActivities();
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings screen is pointed at this app through the APP_PACKAGE extra.
        assertEquals("com.app.syg", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void notificationPromptStaysAwayWhenOn() {
        start();
        shadowOf(notificationManager()).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());
        // With notifications on there is no dialog even after six seconds, and the overlay
        // permission check passes.
        assertTrue(activity.checkAlertWindowsPermission(activity));
    }

    @Test
    public void deniedPermissionShowsChoiceDialog() {
        start();
        String[] perms = {"android.permission.CAMERA"};
        // Calls the result callback directly, as if the system had reported the camera permission
        // as denied.
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示信息", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_tv_left)).getText().toString());
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.ll_right).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.app.syg", settings.getDataString());
        // Going to settings keeps the screen open.
        assertFalse(activity.isFinishing());

        // Denied once: resuming asks no more; "取消" finishes the screen.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        controller.pause().resume();
        // The same object as before the resume means no new permission request was made.
        assertTrue(asked == shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_left).performClick();
        // The left button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsShowNothing() {
        start();
        activity.onRequestPermissionsResult(0, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());
        Object asked = shadowOf(activity).getLastRequestedPermission();
        controller.pause().resume();
        // After a grant, resuming requests permissions again, so the last requested permission
        // changes.
        assertFalse(asked == shadowOf(activity).getLastRequestedPermission());
    }
}
