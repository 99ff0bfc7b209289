/*
 * Checks DialogUtil's static dialog helpers under Robolectric. Each test shows a dialog on a live
 * activity, reads the texts of the newest showing dialog's window, clicks by text and records
 * listener callbacks in a shared list. The assertions pin the text order of each dialog, which
 * callback each button reaches, what the edit dialog reports before and after it is dismissed, and
 * which dialogs stopLoadingDialog and dismissDialog close.
 */
package com.app.syg.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.syg.AppTest;
import com.saas.dialoglib.DialogInterface;
import com.saas.dialoglib.NormalAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogUtilTest extends AppTest {
    /**
     * The activity is taken through create, start and resume so dialogs can attach to a showing
     * window. JUnit builds a new test instance for each test, so each test gets its own activity
     * and an empty clicks list.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> clicks = new ArrayList<>();

    /**
     * Returns the decor view of the newest dialog and fails when that dialog is no longer showing,
     * so calling it after a click also proves the click left the dialog open.
     */
    private View shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * The left button records "left" only when it is handed a NormalAlertDialog, and otherwise
     * records the object itself, so a wrong dialog type shows up as a mismatch in the list. The
     * right button always records "right".
     */
    private final DialogInterface.OnLeftAndRightClickListener leftRight = new DialogInterface.OnLeftAndRightClickListener() {
        @Override
        public void clickLeftButton(Object dialog, View view) {
            clicks.add(dialog instanceof NormalAlertDialog ? "left" : dialog);
        }

        @Override
        public void clickRightButton(Object dialog, View view) {
            clicks.add("right");
        }
    };

    @Test
    public void alertsShowTheirTextsAndCallTheirListeners() {
        DialogUtil.showNormalDialog(context, "标题", "内容", (dialog, view) -> clicks.add(dialog));
        // Empty "[]" entries are dropped so only visible texts are compared. The expected order is
        // title, content, then the single confirm button.
        assertEquals("[标题][内容][确定]", texts(shown()).replace("[]", ""));
        clickText(shown(), "确定");
        assertTrue(clicks.get(0) instanceof NormalAlertDialog);

        DialogUtil.showNormalSelDialog(context, "标题", "内容", leftRight);
        assertEquals("[标题][内容][取消][确定]", texts(shown()).replace("[]", ""));
        // The shown() call on the next line asserts the dialog is still open, so the cancel click
        // must not dismiss it. The clicks list then holds index 0 from the first dialog, followed
        // by "left" at 1 and "right" at 2, hence subList(1, 3).
        clickText(shown(), "取消");
        clickText(shown(), "确定");
        assertEquals(Arrays.asList("left", "right"), clicks.subList(1, 3));

        DialogUtil.showNormalSelDialog(context, false, "无标题", "内容", "否", com.app.syg.R.color.black, "是", android.R.color.white, leftRight);
        // With false, the title text is absent from the expected texts. The colour ids play no
        // part in this text check.
        assertEquals("[内容][否][是]", texts(shown()).replace("[]", ""));
    }

    @Test
    public void editDialogReturnsTypedTextUntilDismissed() {
        DialogUtil.showMdEditDialog(context, "昵称", "旧", leftRight);
        View view = shown();
        assertEquals("旧", DialogUtil.getEditDialogEditText());
        ArrayList<View> edits = new ArrayList<>();
        // Finds the EditText by the initial text it holds. The title does not contain that text,
        // so index 0 is the field.
        view.findViewsWithText(edits, "旧", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) edits.get(0)).setText("新名字");
        assertEquals("新名字", DialogUtil.getEditDialogEditText());
        DialogUtil.dismissDialog(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once the dialog is dismissed, the helper reports an empty string rather than the last
        // typed text.
        assertEquals("", DialogUtil.getEditDialogEditText());
    }

    @Test
    public void loadingProgressAndCustomDialogsShowAndClose() {
        DialogUtil.showLoadingDialog(context, "加载中", Color.RED);
        assertEquals("[加载中]", texts(shown()).replace("[]", ""));
        Dialog loading = ShadowDialog.getLatestDialog();
        DialogUtil.showProgressDialog(context, Color.BLUE);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Two dialogs are open at this point, and only the loading one may close, so the progress
        // dialog is tracked separately from it.
        DialogUtil.stopLoadingDialog();
        assertFalse(loading.isShowing());
        assertTrue(progress.isShowing());

        TextView custom = new TextView(context);
        custom.setText("自定义");
        DialogUtil.showCustomDialog(context, custom, 300f, 400f);
        assertSame(custom.getRootView(), shown());
        // The width attribute must equal the last float argument, 400f, not the 300f before it.
        assertEquals(400, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        // With true, both the still-open progress dialog and the custom dialog end up closed.
        DialogUtil.dismissDialog(true);
        assertFalse(progress.isShowing());
        assertFalse(custom.isShown());
    }

    @Test
    public void bottomSelectionReportsChosenPosition() {
        DialogUtil.showBottomSelDialog(context, Arrays.asList("拍照", "相册"), (dialog, button, position) -> clicks.add(position));
        assertEquals("[拍照][相册]", texts(shown()).replace("[]", ""));
        clickText(shown(), "相册");
        // Positions are zero-based, so the second item gives 1, and no other callback runs.
        assertEquals(Arrays.asList(1), clicks);
    }
}
