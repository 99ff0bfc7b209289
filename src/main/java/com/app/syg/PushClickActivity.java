/*
 * Handles a click on a push notification. It shows a fixed layout, and for each message the Umeng
 * base class delivers, it logs the intent's "body" extra under the class-name tag.
 */
package com.app.syg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

public class PushClickActivity extends UmengNotifyClickActivity {

    private static String TAG = PushClickActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_push);
    }

    @Override
    public void onMessage(Intent intent) {
        // The Umeng base class gets the intent first, and only then is the body extra read.
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
    }

}
