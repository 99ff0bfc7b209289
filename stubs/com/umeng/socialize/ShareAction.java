// Stand-in for Umeng share (not served): a board with one entry per platform, and sharing a web page
// through the platform's client app with ACTION_SEND.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the board; choosing an entry shares to that platform. */
    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final SHARE_MEDIA media : displayList) {
            TextView item = new TextView(activity);
            item.setText(media.getShowWord());
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    setPlatform(media).share();
                }
            });
            layout.addView(item);
        }
        if (config.isIndicatorVisible()) {
            TextView indicator = new TextView(activity);
            indicator.setText("1/1");
            layout.addView(indicator);
        }
        board.setContentView(layout);
        board.show();
    }

    /**
     * Unlike Umeng, which shares through each platform's own SDK, this stub sends a plain-text
     * ACTION_SEND to the client's package.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (callback != null) {
                callback.onError(platform, new Throwable(platform.getShowWord() + " client not installed"));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getClientPackage())
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getDescription() + "\n" + web.toUrl());
        if (web.getThumbImage() != null) {
            send.putExtra(Intent.EXTRA_STREAM, web.getThumbImage().asUri());
        }
        // Success is reported as soon as the client starts, whereas Umeng calls onResult only once
        // the platform answers.
        activity.startActivity(send);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
