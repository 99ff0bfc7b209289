/*
 * Builds dialogs from the dialog library through static methods. Each show method configures a
 * builder, stores the result in a static field where one exists, and shows it. Only the most
 * recent dialog of each kind is reachable, because a new show overwrites the reference.
 * dismissDialog closes and clears the loading, progress, custom and edit dialogs. The alert dialog
 * and the bottom selection dialog are never closed by these methods. The edit dialog's text is
 * read from the stored reference, so it must be read before that reference is cleared.
 */
package com.app.syg.global;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.app.syg.R;
import com.saas.dialoglib.CustomDialog;
import com.saas.dialoglib.DialogInterface;
import com.saas.dialoglib.MDEditDialog;
import com.saas.dialoglib.NormalAlertDialog;
import com.saas.dialoglib.NormalSelectionDialog;
import com.saas.dialoglib.RLoadingDialog;
import com.saas.dialoglib.RProgressDialog;

import java.util.List;

/**
 * 弹框
 */
public class DialogUtil {
    /**
     * These three values are the loading animation's radius, duration and stroke width, passed to
     * the RLoadingDialog builder on every call.
     */
    private static int mLoadingRadius = 100;
    private static int mLoadingDuration = 1250;
    private static int mLoadingWidth = 10;
    /**
     * Each field holds only the latest dialog of its kind. Showing another replaces the reference
     * without dismissing the earlier one.
     */
    private static NormalAlertDialog alertDialog;
    private static RProgressDialog progressDialog;
    private static RLoadingDialog loadingDialog;
    private static CustomDialog customDialog;
    /**
     * 进度条
     */
    public static void showProgressDialog(Context context, int color) {
        // The single color argument drives the wave, success, pause and begin states. The circle
        // uses a zero-alpha color, so only the wave and the white text show on the background.
        progressDialog = new RProgressDialog.Builder(context)
                .setBgResource(R.drawable.shape_alpha_corner4)
                .setCircleColor(Color.parseColor("#00000000"))
                .setWaveColor(color)
                .setSuccessColor(color)
                .setPauseColor(color)
                .setBeginColor(color)
                .setTouchOutside(false)
                .setTextSize(50)
                .setTextColor(Color.parseColor("#ffffff"))
                .setSpeed(1000)
                .build();
        progressDialog.show();
    }

    /**
     * 加载动画
     */
    public static void showLoadingDialog(Context context, String tips, int color) {
        // Unlike the other dialogs here, the loading dialog can be closed by touching outside it.
        // The tips text uses the same color as the animation.
        loadingDialog = new RLoadingDialog.Builder(context)
                .setBgResource(R.drawable.shape_bg_corner4)
                .setLoadingColor(color)
                .setloadingDuration(mLoadingDuration)
                .setLoadingWidth(mLoadingWidth)
                .setLoadingRadius(mLoadingRadius)
                .setTips(tips)
                .setTipsColor(color)
                .setTipsSize(20)
                .setTouchOutside(true)
                .build();
        loadingDialog.show();
    }

    /**
     * isBackEable is passed only to the loading dialog's dismiss. Each field is set to null after
     * dismissal, so a repeated call does nothing. alertDialog is not touched.
     */
    public static void dismissDialog(boolean isBackEable) {
        if (loadingDialog != null) {
            loadingDialog.dismiss(isBackEable);
            loadingDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    /**
     * Stops only the loading dialog, using directStop instead of dismiss, and clears its field so
     * dismissDialog will skip it.
     */
    public static void stopLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.directStop();
            loadingDialog = null;
        }
    }

    public static void showNormalDialog(Context context, String title, String text, DialogInterface.OnSingleClickListener listener) {
        // Single-button mode with a fixed "确定" label; the listener receives that one button's
        // click.
        alertDialog = new NormalAlertDialog.Builder(context)
                .setTitleVisible(true)
                .setSingleMode(true)
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setContentText(text)
                .setContentTextColor(R.color.black)
                .setContentTextSize(12)
                .setSingleButtonText("确定")
                .setSingleButtonTextColor(R.color.black)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setTitleTextSize(14)
                .setSingleListener(listener)
                .build();
        alertDialog.show();
    }

    /**
     * A two-button version with fixed "取消"/"确定" labels in black. Left and right clicks go to the
     * one listener.
     */
    public static void showNormalSelDialog(Context context, String title, String text, DialogInterface.OnLeftAndRightClickListener listener) {
        alertDialog = new NormalAlertDialog.Builder(context)
                .setTitleVisible(true)
                .setSingleMode(false)
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setContentText(text)
                .setContentTextColor(R.color.black)
                .setContentTextSize(12)
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonTextColor(R.color.black)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setTitleTextSize(14)
                .setOnclickListener(listener)
                .build();
        alertDialog.show();
    }

    /**
     * A fuller overload: the caller chooses whether the title shows, the button labels and the
     * button colors, which are passed on as given.
     */
    public static void showNormalSelDialog(Context context, boolean isTitle, String title, String text, String left, int leftColor, String right, int rightColor, DialogInterface.OnLeftAndRightClickListener listener) {
        alertDialog = new NormalAlertDialog.Builder(context)
                .setTitleVisible(isTitle)
                .setSingleMode(false)
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setContentText(text)
                .setContentTextColor(R.color.black)
                .setContentTextSize(12)
                .setLeftButtonText(left)
                .setRightButtonText(right)
                .setLeftButtonTextColor(leftColor)
                .setRightButtonTextColor(rightColor)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setTitleTextSize(14)
                .setOnclickListener(listener)
                .build();
        alertDialog.show();
    }

    /**
     * Declared here but cleared, like the other dialogs, in dismissDialog.
     */
    private static MDEditDialog editDialog;

    /**
     * Plain-text input, with the same title, content and button layout as the two-button alert
     * dialog.
     */
    public static void showMdEditDialog(Context context, String title, String text, DialogInterface.OnLeftAndRightClickListener listener) {
        editDialog = new MDEditDialog.Builder(context)
                .setTitleText(title)
                .setTitleTextColor(R.color.black)
                .setTitleTextSize(14)
                .setTitleVisible(true)
                .setCanceledOnTouchOutside(false)
                .setContentText(text)
                .setContentTextColor(R.color.black)
                .setContentTextSize(12)
                .setInputTpye(InputType.TYPE_CLASS_TEXT)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(listener)
                .build();
        editDialog.show();
    }

    /**
     * Returns "" when no edit dialog is held, for example after dismissDialog has cleared it. Read
     * the text in the click listener before dismissing.
     */
    public static String getEditDialogEditText() {
        if (editDialog != null) {
            return editDialog.getEditTextContent();
        }
        return "";
    }

    /**
     * HDimens and WDimens become the item height and width. The view is centered and cannot be
     * closed by touching outside it.
     */
    public static void showCustomDialog(Context context, View view, float HDimens, float WDimens) {
        customDialog = new CustomDialog.Builder(context)
                .setDialogGravity(Gravity.CENTER)
                .setItemHeight(HDimens)
                .setItemWidth(WDimens)
                .setTouchOutside(false)
                .setView(view)
                .build();
        customDialog.show();
    }

    public static void showBottomSelDialog(Context context, List<String> list , DialogInterface.OnItemClickListener clickListener) {
        // Held only in a local variable, so dismissDialog cannot close it. The title is hidden,
        // and the list data is set after build and before show.
        NormalSelectionDialog selectionDialog = new NormalSelectionDialog.Builder(context)
                .setCanceledOnTouchOutside(false)
                .setlTitleVisible(false)
                .setOnItemListener(clickListener)
                .build();
        selectionDialog.setDatas(list);
        selectionDialog.show();
    }

}
