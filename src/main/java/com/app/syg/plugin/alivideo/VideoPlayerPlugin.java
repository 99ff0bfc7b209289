/*
 * Handles the Flutter method channel for on-demand playback. registerWith binds a handler to the
 * activity's FlutterView. A "play" call writes the url into GlobalData, marks it as not live,
 * starts AliyunPlayerLiveActivity and replies true. The globals are written before startActivity,
 * so they are already set when the player starts.
 */
package com.app.syg.plugin.alivideo;

import android.content.Intent;

import com.aliyun.vodplayerview.activity.AliyunPlayerLiveActivity;
import com.aliyun.vodplayerview.core.GlobalData;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 视频点播插件
 */
public class VideoPlayerPlugin implements MethodChannel.MethodCallHandler {
    private static final String CHANNEL = "plugins.syg.video/player";
    private final FlutterActivity activity;

    private VideoPlayerPlugin(FlutterActivity activity) {
        this.activity = activity;
    }

    public static void registerWith(FlutterActivity activity) {
        new MethodChannel(activity.getFlutterView(), CHANNEL).setMethodCallHandler(new VideoPlayerPlugin(activity));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any other method gets no reply at all, neither success nor notImplemented.
        if ("play".equals(call.method)) {
            // Assumes the arguments are a Map; a missing url key stores null.
            GlobalData.PLAY_URL = (String) ((Map) call.arguments).get("url");
            GlobalData.IS_LIVE = false;
            activity.startActivity(new Intent(activity, AliyunPlayerLiveActivity.class));
            result.success(true);
        }
    }
}
