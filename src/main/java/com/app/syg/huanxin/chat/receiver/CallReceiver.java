/*
 * Turns an incoming-call broadcast into either an immediate call screen or a repeating
 * notification. In the foreground, onReceive opens the video or voice call activity for the
 * caller. In the background, it posts a notification and then uses a private handler thread. The
 * thread rebuilds the notification every 2.5 seconds and, after 50 seconds, sends a message that
 * ends the call, clears pending work, cancels the notification and stops the thread. The fields
 * written by onReceive are shared with that thread, and a preference flag for a background call
 * decides whether the loop continues.
 */
package com.app.syg.huanxin.chat.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.app.syg.R;
import com.app.syg.huanxin.chat.DemoHelper;
import com.app.syg.huanxin.chat.ui.VideoCallActivity;
import com.app.syg.huanxin.chat.ui.VoiceCallActivity;
import com.app.syg.huanxin.chat.utils.PreferenceManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;

import java.util.UUID;

public class CallReceiver extends BroadcastReceiver {
    /**
     * Message codes for the handler; the two runnables below only forward these, so all teardown
     * and rebuild work happens inside handleMessage on the handler thread.
     */
    private final int MSG_CALL_END = 4;

    protected Handler handler;
    /**
     * Started in the constructor, so each receiver instance owns one looper thread that lives
     * until a MSG_CALL_END is handled.
     */
    HandlerThread callHandlerThread;
    private final int MSG_CREATE_NOTIFICATION = 6;
    private Context context;
    private String from;
    private String type;
    private String ext;
    private boolean isShowing = true;

    /**
     * Assigned only in onReceive, so it is null until the first broadcast; the end branch checks
     * for that, the rebuild branch does not.
     */
    private NotificationManager manager;

    public CallReceiver() {
        callHandlerThread = new HandlerThread("callHandlerThread");
        callHandlerThread.start();
        handler = new Handler(callHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                EMLog.d("EMCallManager CallActivity",
                        "handleMessage ---enter block--- msg.what:" + msg.what);
                switch (msg.what) {
                    // Ends the SDK call only when the background-call flag is set, then removes
                    // every pending runnable and message so no rebuild fires after teardown. Once
                    // the looper quits, later messages posted to this handler are not delivered.
                    case MSG_CALL_END:
                        isShowing = false;
                        if(PreferenceManager.getInstance().getImBackCall()){
                            try {
                                EMClient.getInstance().callManager().endCall();
                            } catch (Exception e) {
                            }
                        }
                        handler.removeCallbacks(timeoutHangup);
                        handler.removeCallbacks(createNotificationRun);
                        handler.removeMessages(MSG_CREATE_NOTIFICATION);
                        handler.removeMessages(MSG_CALL_END);
                        if(null != manager) manager.cancel(PUSH_NOTIFICATION_ID);
                        callHandlerThread.quit();
                        break;
                    // Cancels and re-notifies so the alert sounds again, then schedules itself;
                    // the loop stops when the flag is false or when MSG_CALL_END removes the
                    // pending post.
                    case MSG_CREATE_NOTIFICATION:
                        if(PreferenceManager.getInstance().getImBackCall()){
                            EMLog.e("notification","循环调用创建通知");
                            manager.cancel(PUSH_NOTIFICATION_ID);
                            createNotification(context,ext,type,from);
                            handler.postDelayed(createNotificationRun,2500);
                        }
                        break;
                }
                EMLog.d("EMCallManager CallActivity",
                        "handleMessage ---exit block--- msg.what:" + msg.what);
            }
        };
    }

    Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_CALL_END);
        }
    };
    Runnable createNotificationRun = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_CREATE_NOTIFICATION);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored entirely when no user is logged in.
        if (!DemoHelper.getInstance().isLoggedIn())
            return;

        from = intent.getStringExtra("from");
        type = intent.getStringExtra("type");
        // The call session's ext string is used as the caller's display name in both the activity
        // extras and the notification text.
        ext = EMClient.getInstance().callManager().getCurrentCallSession().getExt();

        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any type other than "video", including null, opens the voice call screen.
        if(PreferenceManager.getInstance().getApplicationIsFront()){
            if("video".equals(type)){
                Intent videoCall = new Intent(context, VideoCallActivity.class);
                videoCall.putExtra("username", from)
                        .putExtra("isComingCall", true).putExtra("nickName", ext);
                // A receiver context is not an Activity, so the new-task flag is needed to start
                // the screen from here.
                videoCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        0, videoCall, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            else{
                Intent callIntent = new Intent(context, VoiceCallActivity.class);
                callIntent.putExtra("username", from)
                        .putExtra("isComingCall", true).putExtra("nickName", ext);
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        0, callIntent, 0);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
        // 有电话进来， 但是在后台
        else{
            // 显示来电通知，每 2.5 秒重建一次，超时后挂断
            PreferenceManager.getInstance().setImBackCall(true);
            isShowing = true;
            createNotification(context, ext,type, from);
            // Removing before posting means a repeated broadcast restarts both timers instead of
            // stacking them. Timeline: notify at 0 s, rebuilds at 2.5 s, 5 s and so on, and the
            // hang-up at 50 s, which gives about 20 rebuilds.
            handler.removeCallbacks(timeoutHangup);
            handler.postDelayed(timeoutHangup, 50000);
            handler.removeCallbacks(createNotificationRun);
            handler.postDelayed(createNotificationRun, 2500);
            EMLog.d("CallReceiver", "app received a incoming call");
        }
    }

    /**
     * type must be non-null, because it is the receiver of equals. The intent extra "ext" reads
     * the field, not nickName, so both must hold the same value for the text and the tap target to
     * agree.
     */
    public void createNotification(Context context, String nickName, String type, String from) {
        Intent intent;
        String contentText = "";
        if(type.equals("video")){
            contentText += nickName+"请求与您视频通话";
        }
        else{
            contentText += nickName+"请求与您语音通话";
        }
        // 广播方式启动activity
        intent = new Intent(context, OpenCallActivityReceiver.class);
        intent.putExtra("from", from).putExtra("type",type).putExtra("ext",ext);
        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild replaces the extras of the
        // previous pending broadcast rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder;
        // Channels exist only from Android O; recreating one with the same id on each rebuild does
        // not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            mBuilder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentTitle("示例应用")
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.ic_logo)//设置小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))//设置大图标
                .setWhen(System.currentTimeMillis())//设置创建时间
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)//优先级
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setAutoCancel(true);

        //设置震动
        long[] pattern = {1000, 500, 2000};
        // The pattern is wait 1000 ms, vibrate 500 ms, then pause 2000 ms.
        mBuilder.setVibrate(pattern);
        //设置焦点灯颜色和频率
        mBuilder.setLights(0xff0000ff, 2000, 1000);
        //发出预设的通知
        Notification notification = mBuilder.build();
        // A fixed id means each notify replaces the earlier notification, and the id is also what
        // the cancel calls target.
        manager.notify(PUSH_NOTIFICATION_ID,notification);
    }

    /**
     * Stores a local received text message with the cancelled-call text, marked by a video or
     * voice attribute, under a fresh UUID id and SUCCESS status; type must be non-null.
     */
    protected void saveCallRecord(Context context, String from, String type) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        String cancelledText = context.getResources().getString(R.string.Has_been_cancelled);
        EMTextMessageBody txtBody = new EMTextMessageBody(cancelledText);
        if(type.equals("video")){
            message.setAttribute("is_video_call",true);
        }
        else{
            message.setAttribute("is_voice_call",true);
        }
        message.addBody(txtBody);
        message.setMsgId(UUID.randomUUID().toString());
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }
    /**
     * The channel id and the notification id are shared by createNotification and both cancel
     * calls, so they must stay in step.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static final int PUSH_NOTIFICATION_ID = 1;
}
