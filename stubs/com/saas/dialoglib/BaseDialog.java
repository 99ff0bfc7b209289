// Stand-in for the dialog library com.saas.dialoglib: what every dialog of it shares, a framework
// Dialog with a vertical content made in code.
package com.saas.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

abstract class BaseDialog {
    final Context context;
    final Dialog dialog;
    final LinearLayout root;

    BaseDialog(Context context, boolean touchOutside) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(touchOutside);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(30, 30, 30, 30);
        dialog.setContentView(root);
    }

    /** A text; colour is a colour resource id, 0 for the default colour; size in sp. */
    TextView addText(String text, int colorRes, float size) {
        TextView view = makeText(text, colorRes, size);
        root.addView(view);
        return view;
    }

    TextView makeText(String text, int colorRes, float size) {
        TextView view = new TextView(context);
        view.setText(text);
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 20, 20, 20);
        return view;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
