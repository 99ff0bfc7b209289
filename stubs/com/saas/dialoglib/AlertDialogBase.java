// Stand-in for the dialog library com.saas.dialoglib: title, a content view, and the buttons of the
// alert and the edit dialog.
package com.saas.dialoglib;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class AlertDialogBase extends BaseDialog {
    AlertDialogBase(AlertParams<?> params) {
        super(params.context, params.touchOutside);
        if (params.titleVisible) {
            addText(params.titleText, params.titleTextColor, params.titleTextSize);
        }
    }

    /** A row of buttons: each clicks through to its listener with this dialog. */
    TextView addButton(LinearLayout row, String text, int colorRes, float size, View.OnClickListener click) {
        TextView button = makeText(text, colorRes, size);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(click);
        return button;
    }

    LinearLayout addButtonRow() {
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    void addLeftAndRightButtons(final AlertParams<?> params) {
        LinearLayout row = addButtonRow();
        addButton(row, params.leftButtonText, params.leftButtonTextColor, params.buttonTextSize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.onclickListener != null) {
                    params.onclickListener.clickLeftButton(AlertDialogBase.this, v);
                }
            }
        });
        addButton(row, params.rightButtonText, params.rightButtonTextColor, params.buttonTextSize, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.onclickListener != null) {
                    params.onclickListener.clickRightButton(AlertDialogBase.this, v);
                }
            }
        });
    }
}
