/*
 * Holds app settings in the SharedPreferences file saveInfo behind a singleton. init must run
 * before getInstance, which otherwise throws RuntimeException, and calling init again replaces
 * both the instance and the preferences handle. Every setter writes one key with apply, and each
 * getter returns a fixed default when its key is absent.
 */
package com.app.syg.huanxin.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_UMENG_DEVICE_TOKEN = "umeng_device_token";
    private static final String KEY_APPLICATION_IS_FRONT = "application_is_front";
    private static final String KEY_IM_BACK_CALL = "im_back_call";
    private static final String KEY_USER_NICKNAME = "user_nickname";
    private static final String KEY_USER_PHOTO = "user_photo";
    private static final String KEY_CURRENT_USER_NICK = "current_user_nick";
    private static final String KEY_CURRENT_USER_AVATAR = "current_user_avatar";
    private static final String KEY_CURRENT_USER_NAME = "current_user_name";

    private static PreferenceManager instance;
    /**
     * Static, so every instance reads and writes through the file opened by the latest init.
     */
    private static SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new PreferenceManager(context);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setUmengDeviceToken(String token) {
        put(KEY_UMENG_DEVICE_TOKEN, token);
    }

    public String getUmengDeviceToken() {
        // Returns an empty string when no token has been stored.
        return preferences.getString(KEY_UMENG_DEVICE_TOKEN, "");
    }

    public void setApplicationIsFront(boolean isFront) {
        put(KEY_APPLICATION_IS_FRONT, isFront);
    }

    public boolean getApplicationIsFront() {
        // Defaults to false until a value is stored, the same as getImBackCall.
        return preferences.getBoolean(KEY_APPLICATION_IS_FRONT, false);
    }

    public void setImBackCall(boolean isBackCall) {
        put(KEY_IM_BACK_CALL, isBackCall);
    }

    public boolean getImBackCall() {
        return preferences.getBoolean(KEY_IM_BACK_CALL, false);
    }

    public void setUserNickname(String nickname) {
        put(KEY_USER_NICKNAME, nickname);
    }

    public void setUserPhoto(String photo) {
        put(KEY_USER_PHOTO, photo);
    }

    public void setCurrentUserNick(String nick) {
        put(KEY_CURRENT_USER_NICK, nick);
    }

    public String getCurrentUserNick() {
        // Returns null when unset; UserProfileManager then keeps the nick it already has.
        return preferences.getString(KEY_CURRENT_USER_NICK, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        put(KEY_CURRENT_USER_AVATAR, avatar);
    }

    public void setCurrentUserName(String username) {
        put(KEY_CURRENT_USER_NAME, username);
    }
}
