/*
 * On every resume while checking is still enabled, the activity collects the listed permissions
 * that are either not granted or flagged for a rationale, and asks for all of them in one system
 * request. When the result comes back with any denial, it shows a non-cancelable dialog and turns
 * checking off for later resumes. The dialog's left row finishes the activity. The right row opens
 * this app's system settings page, so the user can grant the permissions by hand.
 */
package com.app.syg.global;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.syg.R;

import io.flutter.app.FlutterActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends FlutterActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * The request uses this code, and onRequestPermissionsResult reacts only to results that carry
     * it.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 需要进行检测的权限数组
     */
    protected String[] needPermissions = {
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.RECORD_AUDIO",
        "android.permission.READ_PHONE_STATE",
        "android.permission.CAMERA"
    };

    /**
     * Set to false only after a denied result and never set back to true here. After one denial,
     * later resumes of this instance stop asking, including the return from the settings screen.
     */
    private boolean isNeedCheck = true;
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }


    /**
     * @param permissions
     *            需要检测的权限数组
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // The request is made only when at least one permission is still needed. An empty list
        // means everything is granted and nothing happens.
        if (null != needRequestPermissonList
            && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                needRequestPermissonList.toArray(
                    new String[needRequestPermissonList.size()]),
                PERMISSON_REQUESTCODE);
        }
    }


    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();

        for (String perm : permissions) {
            // A permission is needed if it is not granted, or if the system says a rationale
            // should be shown, which is true after an earlier plain denial. For example, a granted
            // CAMERA gives false for both checks and is skipped.
            if (ContextCompat.checkSelfPermission(this,
                perm) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(
                this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // The method returns false at the first result that is not granted. An empty array skips
        // the loop and counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                // This is cleared after the dialog is shown, so the next onResume does not fire
                // the same request again.
                isNeedCheck = false;
            }
        }
    }
    private void showMissingPermissionDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_base_choice);

        TextView tvTitle = dialog.getWindow().findViewById(R.id.dialog_tv_title);
        TextView tvContent = dialog.getWindow().findViewById(R.id.dialog_tv_content);
        TextView tvLeft = dialog.getWindow().findViewById(R.id.dialog_tv_left);
        TextView tvRight = dialog.getWindow().findViewById(R.id.dialog_tv_right);
        tvTitle.setText("提示信息");
        tvContent.setText("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。");
        tvLeft.setText("取消");
        tvRight.setText("设置");

        // The back key cannot close the dialog, so the user has to pick one of the two rows.
        dialog.setCancelable(false);
        LinearLayout llLeft = dialog.getWindow().findViewById(R.id.ll_left);
        LinearLayout llRight = dialog.getWindow().findViewById(R.id.ll_right);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole activity, not only the dialog.
                finish();
                dialog.dismiss();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAppSettings();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI plus this app's package name points the settings screen at this app's
        // own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

}
