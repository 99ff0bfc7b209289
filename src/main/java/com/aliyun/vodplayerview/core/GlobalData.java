/*
 * Static, mutable values that callers set before opening AliyunPlayerLiveActivity, which reads
 * them for playback and for the live-detail request.
 */
package com.aliyun.vodplayerview.core;

/**
 * 播放页面用到的全局数据
 */
public class GlobalData {
    /**
     * 直播详情接口的服务器地址
     */
    public static String BASE_URL = "http://www.live.example:8080";
    public static String AUTHORIZATION;
    public static String DATA_ID;
    public static String DEVICE_ID;
    public static String OS;
    public static String PLAY_URL;
    public static boolean IS_LIVE;
}
