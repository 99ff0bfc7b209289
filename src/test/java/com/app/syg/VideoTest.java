/*
 * Tests the video channels. startLive sets live mode and opens AliyunPlayerLiveActivity on the
 * given url. The player loads the live detail from GlobalData.BASE_URL, and that detail's title
 * and description feed the share board. play on the player channel opens the same player on
 * demand, without the share button. A local HttpServer answers the detail request and records what
 * was asked.
 */
package com.app.syg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayerview.activity.AliyunPlayerLiveActivity;
import com.aliyun.vodplayerview.core.GlobalData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class VideoTest extends AppTest {
    private AliyunPlayerLiveActivity openPlayer() {
        // Takes the intent MainActivity started and launches the player with it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliyunPlayerLiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AliyunPlayerLiveActivity.class, intent).setup().get();
    }

    @Test
    public void startLivePlaysLiveAndSharesItsDetail() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for BASE_URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] asked = new String[1];
        server.createContext("/", exchange -> {
            // Records the path, the query and three headers in one string, so a single assert
            // checks them all.
            asked[0] = exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization")
                    + " " + exchange.getRequestHeaders().getFirst("device_token") + " " + exchange.getRequestHeaders().getFirst("os");
            // The response carries the title under the key "tittle", and the await below checks
            // that the player shows it.
            byte[] body = "{\"data\":{\"liveDto\":{\"id\":\"7\",\"tittle\":\"直播\",\"description\":\"介绍\"}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        GlobalData.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        start();
        call("plugins.syg.video/live", "startLive", Map.of("Authorization", "tk", "id", "7", "device_token", "dev", "os", "android",
                "url", "rtmp://127.0.0.1/live/7", "identification", "1"));
        assertTrue(GlobalData.IS_LIVE);
        AliyunPlayerLiveActivity player = openPlayer();
        assertEquals("rtmp://127.0.0.1/live/7", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        TextView title = player.findViewById(R.id.tv_live_title);
        // The detail arrives through the HTTP request and lands on the screen later, so the test
        // waits until the title appears.
        await(() -> title.getText().toString().equals("直播"));
        server.stop(0);
        // The id goes in the query, and the Authorization, device_token and os arguments go as
        // headers.
        assertEquals("/live/detail?id=7 tk dev android", asked[0]);

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        player.findViewById(R.id.btn_live_share).performClick();
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The live board ends with three targets and leaves out QQ空间.
        assertTrue(texts(board).endsWith("[微信][微信朋友圈][QQ]"));
        clickText(board, "微信朋友圈");
        Intent send = shadowOf(player).getNextStartedActivity();
        assertEquals("直播", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the description plus a live page url built from the id.
        assertEquals("介绍\nhttp://www.live.example:8080/live?id=7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pluginPlayOpensPlayerOnDemand() {
        start();
        // Starts in live mode, so the hidden share button shows that play switched it off.
        GlobalData.IS_LIVE = true;
        assertEquals(true, call("plugins.syg.video/player", "play", Collections.singletonMap("url", "http://127.0.0.1/v.mp4"))[0]);
        AliyunPlayerLiveActivity player = openPlayer();
        assertEquals("http://127.0.0.1/v.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals(View.GONE, player.findViewById(R.id.btn_live_share).getVisibility());
    }
}
