/*
 * Plays GlobalData.PLAY_URL in a VideoView and adds a seek controller only when GlobalData.IS_LIVE
 * is false. For live playback it shows a share button and loads the live detail on a background
 * thread; the result sets the title and liveDetailBean on the UI thread. Clicking share posts an
 * EVENT_SHARE MyMessageEvent on the default EventBus, but only once the detail has loaded.
 * GlobalData must be filled in before the activity starts.
 */
package com.aliyun.vodplayerview.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayerview.core.GlobalData;
import com.aliyun.vodplayerview.core.eventbus.MyMessageEvent;
import com.aliyun.vodplayerview.core.model.LiveDetailBean;
import com.app.syg.R;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 播放页面：直播或点播 GlobalData.PLAY_URL
 */
public class AliyunPlayerLiveActivity extends Activity {
    private static final String TAG = "AliyunPlayerLive";
    /**
     * Null until loadLiveDetail succeeds; the share click does nothing while it is null.
     */
    private LiveDetailBean liveDetailBean;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_live);
        tvTitle = findViewById(R.id.tv_live_title);
        VideoView videoView = findViewById(R.id.video_view);
        // 点播可以拖动进度，直播不可以
        if (!GlobalData.IS_LIVE) {
            videoView.setMediaController(new MediaController(this));
        }
        videoView.setVideoURI(Uri.parse(GlobalData.PLAY_URL));
        videoView.start();

        View share = findViewById(R.id.btn_live_share);
        share.setVisibility(GlobalData.IS_LIVE ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveDetailBean == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Receivers get the detail bean and this activity under the keys bean and
                // activity.
                map.put("bean", liveDetailBean);
                map.put("activity", AliyunPlayerLiveActivity.this);
                EventBus.getDefault().post(new MyMessageEvent("EVENT_SHARE", map));
            }
        });
        if (GlobalData.IS_LIVE) {
            loadLiveDetail();
        }
    }

    /**
     * 获取直播详情
     */
    private void loadLiveDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null DATA_ID makes URLEncoder.encode throw; that failure and every other
                    // one below ends in the catch and leaves the title unchanged.
                    URL url = new URL(GlobalData.BASE_URL + "/live/detail?id=" + URLEncoder.encode(GlobalData.DATA_ID, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("Authorization", GlobalData.AUTHORIZATION);
                    conn.setRequestProperty("device_token", GlobalData.DEVICE_ID);
                    conn.setRequestProperty("os", GlobalData.OS);
                    // The \A delimiter makes next() return the whole response body as one token.
                    Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    final LiveDetailBean bean = LiveDetailBean.fromJson(in.next());
                    in.close();
                    // The views and liveDetailBean are set on the main thread, which is also where
                    // the share click reads the field.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            liveDetailBean = bean;
                            tvTitle.setText(bean.getData().getLiveDto().getTittle());
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "load live detail failed", e);
                }
            }
        }).start();
    }
}
