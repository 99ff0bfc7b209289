/*
 * Shows the pusher's preview in a SurfaceView and toggles pushing to the URL given to newInstance.
 * One AlivcLivePusher is created in onCreateView; its info listener updates the button text and
 * tells PushStateListenerManager whether pushing started or stopped. onDestroy stops any running
 * push before it destroys the pusher.
 */
package com.app.syg.livepusher;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.app.syg.R;

/**
 * 推流页面：预览和开始/停止推流
 */
public class LivePushFragment extends Fragment {
    private static final String URL_KEY = "url_key";

    public interface GetIsPushState {
        void isPush(boolean isPush);
    }

    private AlivcLivePusher mAlivcLivePusher;
    private Button mPushButton;

    /**
     * The URL travels in the arguments bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static LivePushFragment newInstance(String url) {
        LivePushFragment fragment = new LivePushFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_push, container, false);
        // The fragment must be created through newInstance; without arguments, getArguments
        // returns null.
        final String pushUrl = getArguments().getString(URL_KEY);
        mPushButton = view.findViewById(R.id.btn_push);
        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePusher.init(getActivity(), new AlivcLivePushConfig());
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPushStarted(AlivcLivePusher pusher) {
                mPushButton.setText("停止推流");
                PushStateListenerManager.getInstance().notifyPushState(true);
            }

            @Override
            public void onPushStopped(AlivcLivePusher pusher) {
                mPushButton.setText("开始推流");
                PushStateListenerManager.getInstance().notifyPushState(false);
            }
        });
        mAlivcLivePusher.startPreview((SurfaceView) view.findViewById(R.id.preview_view));
        mPushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles on the pusher's current state; its text changes only when the
                // listener reports a start or a stop.
                if (mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.stopPush();
                } else {
                    try {
                        mAlivcLivePusher.startPush(pushUrl);
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(getActivity(), "推流地址错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running push is stopped first, before the pusher is destroyed.
        if (mAlivcLivePusher.isPushing()) {
            mAlivcLivePusher.stopPush();
        }
        mAlivcLivePusher.destroy();
    }
}
