/*
 * Shows a LivePushFragment filling the activity's content area, built from the pushUrl string
 * extra of the launching intent.
 */
package com.app.syg.livepusher;

import android.app.Activity;
import android.os.Bundle;

/**
 * 直播推流页面，推流地址来自 pushUrl
 */
public class PushConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated activity keeps the fragment the manager restored
        // instead of swapping in a new one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LivePushFragment.newInstance(getIntent().getStringExtra("pushUrl")))
                    .commit();
        }
    }
}
