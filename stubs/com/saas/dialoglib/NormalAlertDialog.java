// Stand-in for the dialog library com.saas.dialoglib: an alert with one button, or with left and right buttons.
package com.saas.dialoglib;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class NormalAlertDialog extends AlertDialogBase {
    private NormalAlertDialog(final Builder builder) {
        super(builder);
        addText(builder.contentText, builder.contentTextColor, builder.contentTextSize);
        if (builder.singleMode) {
            LinearLayout row = addButtonRow();
            addButton(row, builder.singleButtonText, builder.singleButtonTextColor, builder.buttonTextSize, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.singleListener != null) {
                        builder.singleListener.clickSingleButton(NormalAlertDialog.this, v);
                    }
                }
            });
        } else {
            addLeftAndRightButtons(builder);
        }
    }

    public static class Builder extends AlertParams<Builder> {
        private boolean singleMode;
        private String singleButtonText;
        private int singleButtonTextColor;
        private DialogInterface.OnSingleClickListener singleListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setSingleMode(boolean singleMode) {
            this.singleMode = singleMode;
            return this;
        }

        public Builder setButtonTextSize(float size) {
            buttonTextSize = size;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            singleButtonText = text;
            return this;
        }

        public Builder setSingleButtonTextColor(int colorRes) {
            singleButtonTextColor = colorRes;
            return this;
        }

        public Builder setSingleListener(DialogInterface.OnSingleClickListener listener) {
            singleListener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
