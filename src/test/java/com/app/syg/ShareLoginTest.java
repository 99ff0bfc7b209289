/*
 * Tests the umeng channel and app-wide hooks. These are the device token, the foreground flag,
 * third-party login through QQ, WeChat and Weibo clients, the share board and the push-click
 * screen. Installing a package in the shadow PackageManager decides whether a client counts as
 * present. Login results come back through receiveResult and reach Dart as thirdLoginData.
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.app.syg.huanxin.chat.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

public class ShareLoginTest extends AppTest {
    private static final String UMENG = "bussinissport.flutter.io/umeng";

    /**
     * Registers the package with the shadow package manager, so the app sees that client as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void appStartStoresDeviceTokenThatGetDeviceTokenReplies() {
        start();
        String token = PreferenceManager.getInstance().getUmengDeviceToken();
        // The token is 32 lowercase hex digits and is already stored at startup, before any Dart
        // call.
        assertTrue(token.matches("[0-9a-f]{32}"));
        assertEquals(token, ((Map) call(UMENG, "getDeviceToken", null)[0]).get("token"));
    }

    @Test
    public void foregroundFlagFollowsActivityStartAndStop() {
        start();
        assertTrue(PreferenceManager.getInstance().getApplicationIsFront());
        // A second started activity keeps the flag true while MainActivity stops, so the flag
        // follows all started activities, not just one.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        assertTrue(PreferenceManager.getInstance().getApplicationIsFront());
        next.pause().stop();
        // It drops only once no activity remains started.
        assertFalse(PreferenceManager.getInstance().getApplicationIsFront());
        controller.start().resume();
        assertTrue(PreferenceManager.getInstance().getApplicationIsFront());
    }

    @Test
    public void loginWithoutClientToastsAndRepliesCodeZero() {
        start();
        // Each platform type maps to its own install prompt, and with no client installed the
        // reply code is "0".
        String[][] cases = {{"qq", "请先安装QQ"}, {"weixin", "请先安装微信"}, {"weibo", "请先安装新浪微博"}};
        for (String[] c : cases) {
            Object[] reply = call(UMENG, "login", Collections.singletonMap("type", c[0]));
            assertEquals("0", ((Map) reply[0]).get("code"));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loginThroughInstalledClientSendsProfileToDart() {
        start();
        String[][] cases = {{"qq", "com.tencent.mobileqq", "1"}, {"weixin", "com.tencent.mm", "2"}, {"weibo", "com.sina.weibo", "3"}};
        for (String[] c : cases) {
            install(c[1]);
            // With the client installed, the login call gives no immediate reply, and the result
            // goes to Dart instead.
            assertSame(NO_REPLY, call(UMENG, "login", Collections.singletonMap("type", c[0]))[0]);
            Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The auth request is started for a result and addressed to that client's package.
            assertEquals(c[1], auth.getPackage());
            shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("uid", "u" + c[2]).putExtra("name", "张三"));
            Map profile = (Map) lastDart("thirdLoginData")[2];
            // Platform codes follow the table: qq "1", weixin "2", weibo "3".
            assertEquals(c[2], profile.get("platform"));
            assertEquals("u" + c[2], profile.get("uid"));
            assertEquals("张三", profile.get("name"));
        }
    }

    @Test
    public void cancelledLoginSendsNothing() {
        start();
        install("com.tencent.mm");
        call(UMENG, "login", Collections.singletonMap("type", "weixin"));
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data sends nothing to Dart.
        shadowOf(activity).receiveResult(auth, Activity.RESULT_CANCELED, null);
        assertNull(lastDart("thirdLoginData"));
    }

    @Test
    public void shareBoardSharesToInstalledClientAndFailsForMissingOne() {
        start();
        install("com.tencent.mm");
        Map<String, Object> page = Map.of("url", "http://127.0.0.1/p", "title", "标题", "text", "描述");
        call(UMENG, "share", page);
        Dialog board = ShadowDialog.getLatestDialog();
        // The board lists all four targets in this order, even though only WeChat is installed.
        assertTrue(texts(board.getWindow().getDecorView()).contains("[微信][微信朋友圈][QQ][QQ空间]"));
        shadowOf(activity).clearNextStartedActivities();
        clickText(board.getWindow().getDecorView(), "微信");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the page text and the url on two lines, and the title goes in the subject.
        assertEquals("描述\nhttp://127.0.0.1/p", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());

        call(UMENG, "share", page);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ");
        // QQ is not installed, so choosing it toasts a failure and starts nothing.
        assertEquals("QQ分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushClickShowsLayoutAndLogsBody() {
        PushClickActivity screen = Robolectric.buildActivity(PushClickActivity.class,
                new Intent().putExtra("body", "{\"title\":\"新活动\"}")).setup().get();
        // The content view holds exactly one child, the screen's layout.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        boolean logged = false;
        // The body extra must appear unchanged in the log under the activity's class name as tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PushClickActivity.class.getName())) {
            logged |= item.msg.equals("{\"title\":\"新活动\"}");
        }
        assertTrue(logged);
    }
}
