/*
 * Base page for a call; subclasses supply only the label shown first as the call state. The answer
 * button appears only when the isComingCall extra is true. Answering sets isAnswered, which makes
 * the hang-up button end the call instead of rejecting it, and hang-up always finishes the page.
 */
package com.app.syg.huanxin.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.syg.R;
import com.hyphenate.chat.EMClient;

/**
 * 来电页面：接听或挂断当前通话
 */
public abstract class CallActivity extends Activity {
    /**
     * Set only after answerCall returns without throwing.
     */
    private boolean isAnswered = false;
    private TextView tvCallState;

    /**
     * 通话类型的名称
     */
    protected abstract String getCallTypeName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        String username = getIntent().getStringExtra("username");
        String nickName = getIntent().getStringExtra("nickName");
        ((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(nickName) ? username : nickName);
        tvCallState = findViewById(R.id.tv_call_state);
        tvCallState.setText(getCallTypeName());

        final View btnAnswer = findViewById(R.id.btn_answer_call);
        btnAnswer.setVisibility(getIntent().getBooleanExtra("isComingCall", false) ? View.VISIBLE : View.GONE);
        btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EMClient.getInstance().callManager().answerCall();
                    isAnswered = true;
                    btnAnswer.setVisibility(View.GONE);
                    tvCallState.setText("通话中");
                } catch (Exception e) {
                    // If answering throws, the page closes without updating the state text.
                    finish();
                }
            }
        });
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isAnswered) {
                        EMClient.getInstance().callManager().endCall();
                    } else {
                        EMClient.getInstance().callManager().rejectCall();
                    }
                } catch (Exception e) {
                }
                // Reached even when the call manager throws, because the catch swallows the error.
                finish();
            }
        });
    }
}
