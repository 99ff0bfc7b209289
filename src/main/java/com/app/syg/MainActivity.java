/*
 * Hosts the Flutter UI and connects it to native features through several MethodChannels: going to
 * the home screen, starting video playback, live pushing, Umeng share, third-party login and
 * device token, WeChat pay, Hyphenate IM login and chat, and screen width. Data comes back to Dart
 * in two ways: as the Result of a call, or as a later invokeMethod on the same channel
 * (thirdLoginData, startLivePusher/stopLivePusher, wexinPaySuccess, sendUMessage, unReadMessage).
 * onCreate registers the channels, EventBus and two singleton listeners, and onDestroy clears
 * them. setResultParam turns the IM conversations, sorted newest first, into an unread summary. A
 * delayed check offers to open the notification settings.
 */
package com.app.syg;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayerview.activity.AliyunPlayerLiveActivity;
import com.aliyun.vodplayerview.core.GlobalData;
import com.aliyun.vodplayerview.core.eventbus.MyMessageEvent;
import com.aliyun.vodplayerview.core.model.LiveDetailBean;
import com.app.syg.global.CheckPermissionsActivity;
import com.app.syg.global.DialogUtil;
import com.app.syg.huanxin.chat.DemoApplication;
import com.app.syg.huanxin.chat.DemoHelper;
import com.app.syg.huanxin.chat.HMSPushHelper;
import com.app.syg.huanxin.chat.db.InviteMessgeDao;
import com.app.syg.huanxin.chat.ui.ChatActivity;
import com.app.syg.huanxin.chat.utils.PreferenceManager;
import com.app.syg.livepusher.LivePushFragment;
import com.app.syg.livepusher.PushConfigActivity;
import com.app.syg.livepusher.PushStateListenerManager;
import com.app.syg.plugin.alivideo.VideoPlayerPlugin;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.DateUtils;
import com.saas.dialoglib.DialogInterface;
import com.saas.dialoglib.NormalAlertDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The channel fields are assigned in onCreate. The listeners and the EventBus handler call
 * invokeMethod on them, so none of those may run before onCreate has built the channel they use.
 */
public class MainActivity extends CheckPermissionsActivity {

    /**
     * 友盟第三方登录
     */
    private MethodChannel umengChannelFlutter;
    /**
     * The Dart side must use exactly this name. A call sent under any other name has no handler in
     * this activity.
     */
    private static final String UMENG_CHANNEL = "bussinissport.flutter.io/umeng";

    /**
     * 微信支付
     */
    private MethodChannel wexinPayChannelFlutter;
    /**
     * This channel carries calls both ways. Dart calls "wexinPay", and native code later calls
     * "wexinPaySuccess" once the pay-result event arrives on EventBus.
     */
    private static final String WEIXIN_PAY_CHANNEL = "bussinissport.flutter.io/weixin.pay";

    /**
     * 快速返回桌面
     */
    private static final String BACK_DESKTOP_CHANNEL = "android/back/desktop";
    /**
     * This is the only method name the back-to-desktop handler checks. Any other name on that
     * channel gets no reply.
     */
    private static final String eventBackDesktop = "backDesktop";

    /**
     * Fetched once in onCreate and reused by the login branch for the install checks and
     * getPlatformInfo. onActivityResult uses a fresh UMShareAPI.get call instead.
     */
    private UMShareAPI mShareAPI;

    /**
     * Besides answering Dart's IM calls, this channel carries two native-to-Dart pushes:
     * "unReadMessage" from setResultParam and "sendUMessage" from the EventBus handler.
     */
    private MethodChannel methodChannelFlutter;
    private static final String HUANXIN_CHANNEL = "com.syg.io/huanxin";

    //直播相关
    private MethodChannel liveChannelFlutter;
    /**
     * Its handler answers only "startLive". It never calls result, so the Dart future for that
     * call is not completed from here.
     */
    private static final String LIVE_CHANNEL = "plugins.syg.video/live";

    //直播推流
    private MethodChannel livePushChannelFlutter;
    /**
     * Dart starts pushing with "doLivePusher". The push-state listener reports back on this same
     * channel with "startLivePusher" and "stopLivePusher".
     */
    private static final String LIVE_PUSH_CHANNEL = "bussinissport.flutter.io/alivc.pusher";

    /**
     * liveId is set by "doLivePusher" and read by the push-state listener. startTime is written
     * only when pushing starts, so a stop reported before any start sends a null startTime.
     */
    private String liveId, startTime;

    private static final String SCREEN_CHANNEL = "screen.channel"; //通过getScreenWidth方法获得宽度dp

    //分享相关
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Gives display names to WeChat, WeChat Moments, QQ and QQ Zone. Any other platform
            // falls back to its enum name in the toast.
            String platName = platform == SHARE_MEDIA.WEIXIN ? "微信" : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "微信朋友圈" :
                    platform == SHARE_MEDIA.QQ ? "QQ" : platform == SHARE_MEDIA.QZONE ? "QQ空间" : platform.name();
            Toast.makeText(MainActivity.this, platName + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String platName = platform == SHARE_MEDIA.WEIXIN ? "微信" : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "微信朋友圈" :
                    platform == SHARE_MEDIA.QQ ? "QQ" : platform == SHARE_MEDIA.QZONE ? "QQ空间" : platform.name();
            // A failed share only shows a toast and logs the throwable's message. Dart is not told
            // of share results, success or failure.
            Toast.makeText(MainActivity.this, platName + "分享失败", Toast.LENGTH_SHORT).show();
            // Guards the log line only. The toast above it does not use t.
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    //第三方登录
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // data is the profile map the SDK hands back. The platform code is added to this same
            // map before it is forwarded.
            Log.e("platform", data.toString());
            // Tags the login source for Dart: QQ becomes "1", WeChat "2" and Sina "3". Any other
            // platform forwards the map with no "platform" key.
            if (platform == SHARE_MEDIA.QQ) {
                data.put("platform", "1");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                data.put("platform", "2");
            } else if (platform == SHARE_MEDIA.SINA) {
                data.put("platform", "3");
            }
            // Login data reaches Dart as a separate "thirdLoginData" call, not through the Result
            // of the original "login" call. That Result is answered only in the app-not-installed
            // case.
            umengChannelFlutter.invokeMethod("thirdLoginData", data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On error the user sees a toast and nothing is sent to Dart, so Dart hears no login
            // failure through any channel.
            Toast.makeText(MainActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled login is only logged. Neither the Result nor thirdLoginData is sent.
            Log.e("platform", "third Login cancel");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the generated Flutter plugins before this method builds its own channels on
        // the same FlutterView.
        GeneratedPluginRegistrant.registerWith(this);
        PushAgent.getInstance(this).onAppStart();


        mShareAPI = UMShareAPI.get(MainActivity.this);

        // This register is paired with the unregister in onDestroy. It lets onMessageEvent receive
        // share, pay-result and message events.
        EventBus.getDefault().register(this);

        //华为Push
        HMSPushHelper.getInstance().getHMSToken(this);

        // Calls moveTaskToBack(false), which moves the task to the background only when this
        // activity is the task root. The reply is true either way, since the boolean it returns is
        // ignored.
        new MethodChannel(getFlutterView(), BACK_DESKTOP_CHANNEL)
                .setMethodCallHandler((call, result) -> {
                    if (call.method.equals(eventBackDesktop)) {
                        MainActivity.this.moveTaskToBack(false);
                        result.success(true);
                    }
                });

        // 延迟显示权限提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the thread running onCreate, which is the main
                // thread. So runOnUiThread runs the check right away, 5000 ms after onCreate.
                MainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The dialog appears only when isNotificationEnabled returns false. That
                        // includes the case where its reflection step fails.
                        if (!isNotificationEnabled(MainActivity.this)) {
                            // The left button only dismisses the dialog. The right button
                            // dismisses it and then opens the system notification settings through
                            // gotoSet.
                            DialogUtil.showNormalSelDialog(MainActivity.this, "提示", "需要打开通知和悬浮窗权限才能收到消息提醒，是否现在去设置？", new DialogInterface.OnLeftAndRightClickListener() {
                                @Override
                                public void clickLeftButton(Object object, View view) {
                                    ((NormalAlertDialog) object).dismiss();
                                }

                                @Override
                                public void clickRightButton(Object object, View view) {
                                    ((NormalAlertDialog) object).dismiss();
                                    gotoSet();
                                }
                            });
                        }
                    }
                });
            }
        }, 5000);

        //初始化视频点播插件
        VideoPlayerPlugin.registerWith(this);

        //点播
        liveChannelFlutter = new MethodChannel(getFlutterView(), LIVE_CHANNEL);
        liveChannelFlutter.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // The arguments are copied into static GlobalData fields rather than into Intent
                // extras. The activity started below gets a plain Intent, so these statics must be
                // set before startActivity.
                if ("startLive".equals(methodCall.method)) {
                    Map map = (Map) methodCall.arguments;
                    GlobalData.AUTHORIZATION = (String) map.get("Authorization");
                    GlobalData.DATA_ID = (String) map.get("id");
                    GlobalData.DEVICE_ID = (String) map.get("device_token");
                    GlobalData.OS = (String) map.get("os");
                    GlobalData.PLAY_URL = (String) map.get("url");
                    String identification = (String) map.get("identification");
                    // IS_LIVE is true only for the exact string "1"; "0", "2" or " 1" all give
                    // false. The identification key is required, since it is dereferenced
                    // directly.
                    GlobalData.IS_LIVE = identification.equals("1");
                    // Dart gets no Result for this call. The player is opened on top of the
                    // Flutter activity.
                    startActivity(new Intent(MainActivity.this, AliyunPlayerLiveActivity.class));
                }
            }
        });


        //直播推流
        livePushChannelFlutter = new MethodChannel(getFlutterView(), LIVE_PUSH_CHANNEL);
        livePushChannelFlutter.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // The only method this channel handles. It remembers liveId for the push-state
                // listener and opens PushConfigActivity with both liveId and pushUrl as extras.
                if ("doLivePusher".equals(methodCall.method)) {
                    Map maps = (Map) methodCall.arguments;
                    // Stored before the activity starts, so the listener below reports the id of
                    // the most recent "doLivePusher" call.
                    liveId = (String) maps.get("liveId");
                    startActivity(new Intent(MainActivity.this, PushConfigActivity.class)
                    .putExtra("liveId", (String) maps.get("liveId"))
                    .putExtra("pushUrl", (String) maps.get("pushUrl")));
                }
            }
        });
        // Registered on a shared singleton, so the callback keeps a reference to this activity
        // until onDestroy sets it to null.
        PushStateListenerManager.getInstance().setPushStateListener(new LivePushFragment.GetIsPushState() {
            @Override
            public void isPush(boolean isPush) {
                // true means pushing began. The start time is recorded in local time as
                // year-month-day hour:minute:second, and Dart gets "startLivePusher" with the
                // current liveId.
                if (isPush){
                    startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    Map map = new HashMap<>();
                    map.put("liveId", liveId);
                    livePushChannelFlutter.invokeMethod("startLivePusher", map);
                }else {
                    // A stop sends liveId together with the startTime saved at the last start, so
                    // Dart can compute how long the push lasted.
                    Map map = new HashMap<>();
                    map.put("liveId", liveId);
                    map.put("startTime", startTime);
                    livePushChannelFlutter.invokeMethod("stopLivePusher", map);
                }
            }
        });

        //友盟第三方登录
        umengChannelFlutter = new MethodChannel(getFlutterView(), UMENG_CHANNEL);
        umengChannelFlutter.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // Share builds a web card from url, title and text, using the app logo as
                // thumbnail, and opens a board with four platforms. Outcomes only show toasts
                // through umShareListener, and this Result is never answered.
                if ("share".equals(methodCall.method)) {
                    Map map = (Map) methodCall.arguments;
                    ShareBoardConfig config = new ShareBoardConfig();
                    // Hides the page indicator on the share board.
                    config.setIndicatorVisibility(false);
                    UMWeb web = new UMWeb((String) map.get("url"));
                    web.setTitle((String) map.get("title"));//标题
                    web.setThumb(new UMImage(MainActivity.this, R.mipmap.ic_logo));  //缩略图
                    web.setDescription((String) map.get("text"));//描述
                    new ShareAction(MainActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(umShareListener).open(config);
                } else if ("login".equals(methodCall.method)) {
                    Map map = (Map) methodCall.arguments;
                    // The config asks for authorization when fetching user info. It is set on the
                    // shared UMShareAPI before any getPlatformInfo call below.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(MainActivity.this).setShareConfig(config);
                    // Only "qq", "weixin" and "weibo" are handled. Any other type returns without
                    // a reply, and a missing type throws when equals is called on it.
                    String loginType = (String) map.get("type");
                    if (loginType.equals("qq")) {
                        // If the app is not installed, the call gets code "0" at once. Otherwise
                        // the reply comes later through authListener as a "thirdLoginData"
                        // invocation.
                        if (!mShareAPI.isInstall(MainActivity.this, SHARE_MEDIA.QQ)) {
                            Toast.makeText(MainActivity.this, "请先安装QQ", Toast.LENGTH_SHORT).show();
                            Map reply = new HashMap<>();
                            reply.put("code", "0");
                            result.success(reply);
                        } else {
                            mShareAPI.getPlatformInfo(MainActivity.this, SHARE_MEDIA.QQ, authListener);
                        }
                    } else if (loginType.equals("weixin")) {
                        if (!mShareAPI.isInstall(MainActivity.this, SHARE_MEDIA.WEIXIN)) {
                            Toast.makeText(MainActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
                            Map reply = new HashMap<>();
                            reply.put("code", "0");
                            result.success(reply);
                        } else {
                            mShareAPI.getPlatformInfo(MainActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        }
                    } else if (loginType.equals("weibo")) {
                        if (!mShareAPI.isInstall(MainActivity.this, SHARE_MEDIA.SINA)) {
                            Toast.makeText(MainActivity.this, "请先安装新浪微博", Toast.LENGTH_SHORT).show();
                            Map reply = new HashMap<>();
                            reply.put("code", "0");
                            result.success(reply);
                        } else {
                            mShareAPI.getPlatformInfo(MainActivity.this, SHARE_MEDIA.SINA, authListener);
                        }
                    }
                } else if ("getDeviceToken".equals(methodCall.method)) {
                    // Whatever PreferenceManager holds is sent back as "token", with no check here
                    // for a missing value.
                    String umengDeviceToken = PreferenceManager.getInstance().getUmengDeviceToken();
                    Map reply = new HashMap<>();
                    reply.put("token", umengDeviceToken);
                    result.success(reply);
                }
            }
        });


        //微信支付
        wexinPayChannelFlutter = new MethodChannel(getFlutterView(), WEIXIN_PAY_CHANNEL);
        wexinPayChannelFlutter.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                if ("wexinPay".equals(methodCall.method)) {
                    Map map = (Map) methodCall.arguments;
                    // The WXAPI is created and registered with the appId from each call, so every
                    // pay call must include "appId".
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(MainActivity.this, (String) map.get("appId"), true);
                    msgApi.registerApp((String) map.get("appId"));
                    // A supported-API value of zero is treated as WeChat not being usable. The
                    // call gets code "0" and no pay request is sent.
                    if (msgApi.getWXAppSupportAPI() == 0x00000000) {
                        Map reply = new HashMap<>();
                        reply.put("code", "0");
                        result.success(reply);
                    } else {
                        // Every PayReq field is copied from the arguments, with the "package" key
                        // filling packageValue. extData is always the fixed value "APP".
                        PayReq payReq = new PayReq();
                        payReq.appId = (String) map.get("appId");
                        payReq.partnerId = (String) map.get("partnerId");
                        payReq.prepayId = (String) map.get("prepayId");
                        payReq.nonceStr = (String) map.get("nonceStr");
                        payReq.timeStamp = (String) map.get("timeStamp");
                        payReq.packageValue = (String) map.get("package");
                        payReq.sign = (String) map.get("sign");
                        payReq.extData = "APP";
                        Log.e("WX_PARAM", "appId=" + payReq.appId + ",partnerId=" + payReq.partnerId + ",prepayId=" + payReq.prepayId + ",packageValue=" + payReq.packageValue + ",nonceStr=" + payReq.nonceStr + ",timeStamp=" + payReq.timeStamp + ",sign=" + payReq.sign);
                        // checkArgs is only logged. sendReq below runs even if it reports false.
                        Log.e("WX_PARAM", "checkArgs=" + payReq.checkArgs());
                        // Code "1" means only that the request was handed to WeChat. The actual
                        // pay result arrives later as EVENT_WECHAT_PAY_RETURN and is forwarded as
                        // "wexinPaySuccess".
                        msgApi.sendReq(payReq);
                        Map reply = new HashMap<>();
                        reply.put("code", "1");
                        result.success(reply);
                    }
                }
            }
        });

        //环信
        methodChannelFlutter = new MethodChannel(getFlutterView(), HUANXIN_CHANNEL);
        methodChannelFlutter.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                // openIM opens a chat with the user given by "id" and "nickName". If already
                // logged in it goes straight to refreshing and opening. Otherwise it first logs in
                // with "name" and "pass" and saves the caller's nick and photo.
                if ("openIM".equals(methodCall.method)) {
                    Map map = (Map) methodCall.arguments;
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        // 加载所有本地群和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        // A failed push-nickname update is only logged and does not stop the chat
                        // from opening. currentUserNick must be non-null, because trim is called
                        // on it.
                        if (!EMClient.getInstance().pushManager().updatePushNickname(
                                DemoApplication.currentUserNick.trim())) {
                            Log.e("LoginIM", "update current user nick fail");
                        }
                        //加载登录用户的属性
                        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                        // The chat activity and the reply are posted to the main thread, so this
                        // path works whether or not the surrounding code is already on it.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", (String) map.get("id")).putExtra("nickName", (String) map.get("nickName")));
                                Map reply = new HashMap<>();
                                reply.put("code", "1");
                                reply.put("msg", "");
                                result.success(reply);
                            }
                        });
                    } else {
                        // Used when no IM session exists. The Result is answered only from
                        // onSuccess or onError, never directly from here.
                        EMClient.getInstance().login((String) map.get("name"), (String) map.get("pass"), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.d("IM", "login: onSuccess");
                                // The nickname and photo are saved in preferences and the profile
                                // manager before conversations load, so later IM screens see the
                                // caller's profile.
                                PreferenceManager.getInstance().setUserNickname((String) map.get("myNick"));
                                PreferenceManager.getInstance().setUserPhoto((String) map.get("photo"));
                                PreferenceManager.getInstance().setCurrentUserNick((String) map.get("myNick"));
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName((String) map.get("myNick"));
                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar((String) map.get("photo"));
                                DemoHelper.getInstance().setCurrentUserName((String) map.get("name"));

                                // 加载所有本地群和会话
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();

                                if (!EMClient.getInstance().pushManager().updatePushNickname(
                                        DemoApplication.currentUserNick.trim())) {
                                    Log.e("LoginIM", "update current user nick fail");
                                }
                                //加载登录用户的属性
                                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.this.startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("userId", (String) map.get("id")).putExtra("nickName", (String) map.get("nickName")));
                                        Map reply = new HashMap<>();
                                        reply.put("code", "1");
                                        reply.put("msg", "");
                                        result.success(reply);
                                    }
                                });

                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                Log.d("IM", "login: onProgress");
                            }

                            @Override
                            public void onError(int code, final String message) {
                                Log.d("IM", "login: onError: " + message);
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map map = new HashMap<>();
                                        map.put("code", "0");
                                        // Every failure replies code "0". Code 202 yields the
                                        // wrong-username-or-password text, 204 the
                                        // user-does-not-exist text, and any other code a generic
                                        // retry message.
                                        if (code == 202) {
                                            map.put("msg", "用户名或密码错误");
                                        } else if (code == 204) {
                                            map.put("msg", "用户ID不存在");
                                        } else {
                                            map.put("msg", "登录失败，请重试");
                                        }
                                        result.success(map);
                                    }
                                });
                            }
                        });
                    }
                } else if ("logoutIM".equals(methodCall.method)) {
                    // logoutIM does not wait for the logout to finish. It replies null right after
                    // calling DemoHelper.logout(false, null).
                    DemoHelper.getInstance().logout(false, null);
                    result.success(null);
                } else if ("loginIM".equals(methodCall.method)) {
                    // loginIM logs in without opening a chat. On success it saves the profile,
                    // loads data, pushes the unread summary through setResultParam and replies
                    // code "1".
                    Log.d("IM", "loginIM");

                    Map map = (Map) methodCall.arguments;
                    Log.e("name=", (String) map.get("name"));
                    EMClient.getInstance().login((String) map.get("name"), (String) map.get("pass"), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            Log.d("IM", "login: onSuccess");

                            PreferenceManager.getInstance().setUserNickname((String) map.get("myNick"));
                            PreferenceManager.getInstance().setUserPhoto((String) map.get("photo"));
                            PreferenceManager.getInstance().setCurrentUserNick((String) map.get("myNick"));
                            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName((String) map.get("myNick"));
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar((String) map.get("photo"));
                            DemoHelper.getInstance().setCurrentUserName((String) map.get("name"));

                            // 加载所有本地群和会话
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                            if (!EMClient.getInstance().pushManager().updatePushNickname(
                                    DemoApplication.currentUserNick.trim())) {
                                Log.e("LoginIM", "update current user nick fail");
                            }
                            //加载登录用户的属性
                            DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(MainActivity.this);
                            inviteMessgeDao.getMessagesList();

                            // setResultParam posts its own work to the main thread, so it can be
                            // called from this login callback directly.
                            MainActivity.this.setResultParam();

                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map reply = new HashMap<>();
                                    reply.put("code", "1");
                                    reply.put("msg", "");
                                    result.success(reply);
                                }
                            });

                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.d("IM", "login: onProgress");
                        }

                        @Override
                        public void onError(int code, final String message) {
                            Log.d("IM", "login: onError: " + message);
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map map = new HashMap<>();
                                    map.put("code", "0");
                                    if (code == 202) {
                                        map.put("msg", "用户名或密码错误");
                                    } else if (code == 204) {
                                        map.put("msg", "用户ID不存在");
                                    } else {
                                        map.put("msg", "登录失败，请重试");
                                    }
                                    result.success(map);
                                }
                            });
                        }
                    });
                } else if ("reloadAllConversation".equals(methodCall.method)) {
                    //延时 打开 listener
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the application-front flag 2000 ms after the call. It is
                            // scheduled before the argument check, so it runs even when the call
                            // returns early.
                            PreferenceManager.getInstance().setApplicationIsFront(true);
                        }
                    }, 2000);
                    Map map = (Map) methodCall.arguments;
                    // Returns without answering the Result when the map, name or pass is missing.
                    // The logged-in and login-success paths do not reply either.
                    if(map == null || map.get("name") == null || map.get("pass") == null){
                        return;
                    }
                    // When already logged in, it reloads groups and conversations, refreshes the
                    // profile and pushes the unread summary. No login is attempted.
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        // 加载所有本地群和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        if (!EMClient.getInstance().pushManager().updatePushNickname(
                                DemoApplication.currentUserNick.trim())) {
                            Log.e("LoginIM", "update current user nick fail");
                        }
                        //加载登录用户的属性
                        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                        MainActivity.this.setResultParam();
                    } else {
                        EMClient.getInstance().login((String) map.get("name"), (String) map.get("pass"), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.d("IM", "login: onSuccess");
                                PreferenceManager.getInstance().setUserNickname((String) map.get("myNick"));
                                PreferenceManager.getInstance().setUserPhoto((String) map.get("photo"));
                                PreferenceManager.getInstance().setCurrentUserNick((String) map.get("myNick"));
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName((String) map.get("myNick"));
                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar((String) map.get("photo"));
                                DemoHelper.getInstance().setCurrentUserName((String) map.get("name"));

                                // 加载所有本地群和会话
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();

                                if (!EMClient.getInstance().pushManager().updatePushNickname(
                                        DemoApplication.currentUserNick.trim())) {
                                    Log.e("LoginIM", "update current user nick fail");
                                }
                                //加载登录用户的属性
                                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                                // Success only pushes the unread summary through "unReadMessage".
                                // The Result of this call is answered only on the error path
                                // below.
                                MainActivity.this.setResultParam();
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                                Log.d("IM", "login: onProgress");
                            }

                            @Override
                            public void onError(int code, final String message) {
                                Log.d("IM", "login: onError: " + message);
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map map = new HashMap<>();
                                        map.put("code", "0");
                                        if (code == 202) {
                                            map.put("msg", "用户名或密码错误");
                                        } else if (code == 204) {
                                            map.put("msg", "用户ID不存在");
                                        } else {
                                            map.put("msg", "登录失败，请重试");
                                        }
                                        // The only reply this method sends. Its code "0" and
                                        // message follow the same 202/204 mapping used by the
                                        // other login paths.
                                        result.success(map);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        // Each incoming-message notice from DemoHelper resends the whole summary to Dart.
        // onDestroy clears this listener.
        DemoHelper.getInstance().setOnMessageReceivedListener(new DemoHelper.MessageReceived() {
            @Override
            public void unReadMessage() {
                MainActivity.this.setResultParam();
            }
        });

        // 获得屏幕宽度(dp)
        new MethodChannel(getFlutterView(), SCREEN_CHANNEL)
                .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                        // Turns the pixel width into dp, rounded to the nearest whole number: 1080
                        // px at density 3.0 gives 360.5, which truncates to 360, and at density
                        // 2.75 gives 393.2, which truncates to 393. The value is returned as a
                        // string.
                        if ("getScreenWidth".equals(methodCall.method)) {
                            // 得到屏幕分辨率
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            int screenWidth = display.getWidth();
                            int width = (int) (screenWidth / getResources().getDisplayMetrics().density + 0.5f);
                            Map reply = new HashMap<>();
                            reply.put("screenWidth", String.valueOf(width));
                            result.success(reply);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to the Umeng SDK so results from the QQ, WeChat or Sina apps
        // reach authListener and umShareListener.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and clears both singleton listeners, so none of them calls
        // back into a destroyed activity.
        EventBus.getDefault().unregister(this);
        DemoHelper.getInstance().setOnMessageReceivedListener(null);
        PushStateListenerManager.getInstance().setPushStateListener(null);
    }

    //接收EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Events are matched on their message string. EVENT_SHARE needs a Map holding a
        // LiveDetailBean under "bean" and the Activity that hosts the share board under
        // "activity".
        if (event.getMsg().equals("EVENT_SHARE")) {
            try {
                Map map = (Map) event.getObj();
                LiveDetailBean bean = (LiveDetailBean) map.get("bean");
                Activity activity = (Activity) map.get("activity");
                ShareBoardConfig config = new ShareBoardConfig();
                config.setIndicatorVisibility(false);
                // The share link is built from the live id. Any missing part of the bean or map
                // throws inside the try and is only printed.
                UMWeb web = new UMWeb("http://www.live.example:8080/live?id=" + bean.getData().getLiveDto().getId());
                web.setTitle(bean.getData().getLiveDto().getTittle());//标题
                web.setThumb(new UMImage(MainActivity.this, R.mipmap.ic_logo));  //缩略图
                web.setDescription(bean.getData().getLiveDto().getDescription());//描述
                // This board lists three platforms, without QQ Zone, and is opened on the given
                // activity rather than on this one.
                new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).open(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getMsg().equals("EVENT_WECHAT_PAY_RETURN")) {
            // The event object must be an Integer pay code. Any code other than -1 or -2, such as
            // 0, sends "wexinPaySuccess" with "1"; failures and cancels send nothing.
            int ret = (int) event.getObj();
            // -1 支付失败, -2 支付取消
            if (ret != -1 && ret != -2) {
                wexinPayChannelFlutter.invokeMethod("wexinPaySuccess", "1");
            }
        } else if (event.getMsg().equals("EVENT_SEND_UMESSAGE")) {
            // Forwards the event's map unchanged to Dart as "sendUMessage" on the IM channel.
            Map map = (Map) event.getObj();
            methodChannelFlutter.invokeMethod("sendUMessage", map);
        }


    }

    //底部弹出分享dialog
    private void showShareDialog(UMWeb web) {
        // Shows a bottom sheet with one click listener shared by four share targets and a cancel
        // button. WeChat targets call Dart's "shareWeixin" with "0" or "1", while QQ and QQ Zone
        // share the given web card directly.
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_umeng_share_board, null);
        View.OnClickListener click;
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(rootView);
        dialog.show();
        click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        umengChannelFlutter.invokeMethod("shareWeixin", "0");
                        break;
                    case R.id.view_share_weixinfriend:
                        umengChannelFlutter.invokeMethod("shareWeixin", "1");
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web).share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(MainActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web).share();
                        break;
                }
                // Every click dismisses the dialog. Cancel matches no case, so dismissing is all
                // it does.
                dialog.dismiss();
            }
        };
        ViewGroup weixin = rootView.findViewById(R.id.view_share_weixin);
        ViewGroup weixinfriend = rootView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qq = rootView.findViewById(R.id.view_share_qq);
        ViewGroup qqZone = rootView.findViewById(R.id.share_qqzone);
        TextView cancel = rootView.findViewById(R.id.share_cancel_btn);
        weixin.setOnClickListener(click);
        weixinfriend.setOnClickListener(click);
        qq.setOnClickListener(click);
        qqZone.setOnClickListener(click);
        cancel.setOnClickListener(click);
        Window win = dialog.getWindow();
        // Zero padding, fill-parent width and bottom gravity make the dialog span the full screen
        // width at the bottom edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    /**
     * 将会话及未读数量发送给Flutter
     */
    void setResultParam() {
        // Runs on the main thread whatever thread calls it. When no conversation holds any
        // message, nothing is sent to Dart.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<EMConversation> conversationList = loadConversationList();
                if (conversationList != null && conversationList.size() > 0) {
                    List<Map<String, String>> conversation = new ArrayList<>();
                    // The total is the sum of each conversation's unread count. For example,
                    // conversations with 2, 0 and 5 unread give "7".
                    int totalUnReadCount = 0;
                    for (EMConversation emConversation : conversationList) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("unReadCnt", String.valueOf(emConversation.getUnreadMsgCount()));
                        map.put("lastMsg", EaseCommonUtils.getMessageDigest(emConversation.getLastMessage(), MainActivity.this));
                        // The last message is never null here, because loadConversationList keeps
                        // only conversations that have at least one message.
                        map.put("updateDate", DateUtils.getTimestampString(new Date(emConversation.getLastMessage().getMsgTime())));
                        map.put("timeStamp", String.valueOf(emConversation.getLastMessage().getMsgTime()));
                        map.put("conversationId", emConversation.conversationId());//会话的id
                        totalUnReadCount += emConversation.getUnreadMsgCount();
                        conversation.add(map);
                    }

                    // Index 0 is the most recent conversation after the descending sort. Its last
                    // message supplies the top-level lastMsg and updateDate.
                    EMMessage emMessage = conversationList.get(0).getLastMessage();
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("totalUnReadCount", String.valueOf(totalUnReadCount));
                    maps.put("lastMsg", EaseCommonUtils.getMessageDigest(emMessage, MainActivity.this));
                    maps.put("updateDate", DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
                    maps.put("conversations", conversation);
                    methodChannelFlutter.invokeMethod("unReadMessage", maps);
                }
            }
        });
    }

    /**
     * load conversation list
     *
     * @return conversations sorted by time of last message, newest first
     */
    private List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each pair stores the last-message time as the sort key, taken at the moment the list is
        // built.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map's lock is held while iterating. This only keeps out writers that lock the same
        // map.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are left out, so they never reach Dart.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A sort failure is printed and ignored. The list is then returned in whatever order the
        // sort left it.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first: a pair with time 200 comes before one with 100. Equal times compare
        // as 0, and because the sort is stable they keep their iteration order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 通过 NotificationManager 及反射调用 AppOpsManager 的 checkOpNoThrow 方法判断是否开启通知权限
     *
     * @return 是否开启通知权限
     */
    private boolean isNotificationEnabled(Context context) {

        // Below KitKat, notifications are reported as enabled without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // From Oreo on, notifications blocked at the app level return false at once. Otherwise the
        // AppOps check below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            // Looks up checkOpNoThrow and the static OP_POST_NOTIFICATION constant by reflection.
            // The object passed to get is ignored because the field is static. The result is true
            // only for MODE_ALLOWED.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any reflection failure is printed and falls through to return false. This makes the
            // delayed dialog in onCreate appear.
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 判断是否开启悬浮窗权限
     */
    public boolean checkAlertWindowsPermission(Context context) {
        try {
            // Calls checkOp by reflection for this package. Binder.getCallingUid outside a binder
            // call gives this process's own uid. Any exception makes the result false.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            // 24: OP_SYSTEM_ALERT_WINDOW
            Object[] arguments = new Object[3];
            arguments[0] = Integer.valueOf(24);
            arguments[1] = Integer.valueOf(Binder.getCallingUid());
            arguments[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, arguments);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 跳转到权限设置界面
     */
    private void gotoSet() {
        Intent intent = new Intent();

        // From Oreo on, the notification settings page takes the package under the platform's
        // app-package extra key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // From Lollipop up to before Oreo, the same action is given the package and uid under
            // the older "app_package" and "app_uid" keys.
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Older versions open the app details page, found by a package URI.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }

        // Starts the settings page in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
