// Stand-in for the dialog library com.saas.dialoglib: the builder settings that the alert and the
// edit dialog share (colours are colour resource ids, sizes in sp).
package com.saas.dialoglib;

import android.content.Context;

@SuppressWarnings("unchecked")
abstract class AlertParams<B extends AlertParams<B>> {
    final Context context;
    boolean titleVisible = true;
    boolean touchOutside = true;
    String titleText;
    String contentText;
    String leftButtonText;
    String rightButtonText;
    int titleTextColor;
    int contentTextColor;
    int leftButtonTextColor;
    int rightButtonTextColor;
    float titleTextSize = 16;
    float contentTextSize = 14;
    float buttonTextSize = 14;
    DialogInterface.OnLeftAndRightClickListener onclickListener;

    AlertParams(Context context) {
        this.context = context;
    }

    public B setTitleVisible(boolean visible) {
        titleVisible = visible;
        return (B) this;
    }

    public B setCanceledOnTouchOutside(boolean cancel) {
        touchOutside = cancel;
        return (B) this;
    }

    public B setTitleText(String text) {
        titleText = text;
        return (B) this;
    }

    public B setTitleTextColor(int colorRes) {
        titleTextColor = colorRes;
        return (B) this;
    }

    public B setTitleTextSize(float size) {
        titleTextSize = size;
        return (B) this;
    }

    public B setContentText(String text) {
        contentText = text;
        return (B) this;
    }

    public B setContentTextColor(int colorRes) {
        contentTextColor = colorRes;
        return (B) this;
    }

    public B setContentTextSize(float size) {
        contentTextSize = size;
        return (B) this;
    }

    public B setLeftButtonText(String text) {
        leftButtonText = text;
        return (B) this;
    }

    public B setLeftButtonTextColor(int colorRes) {
        leftButtonTextColor = colorRes;
        return (B) this;
    }

    public B setRightButtonText(String text) {
        rightButtonText = text;
        return (B) this;
    }

    public B setRightButtonTextColor(int colorRes) {
        rightButtonTextColor = colorRes;
        return (B) this;
    }

    public B setOnclickListener(DialogInterface.OnLeftAndRightClickListener listener) {
        onclickListener = listener;
        return (B) this;
    }
}
