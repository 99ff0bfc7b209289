// Stand-in for the dialog library com.saas.dialoglib: a dialog showing the caller's view at the given
// size in pixels and gravity.
package com.saas.dialoglib;

import android.content.Context;
import android.view.View;

public class CustomDialog extends BaseDialog {
    private CustomDialog(Builder builder) {
        super(builder.context, builder.touchOutside);
        root.addView(builder.view);
        dialog.getWindow().setGravity(builder.gravity);
        dialog.getWindow().setLayout((int) builder.itemWidth, (int) builder.itemHeight);
    }

    public static class Builder {
        private final Context context;
        private int gravity;
        private float itemHeight;
        private float itemWidth;
        private boolean touchOutside = true;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setItemHeight(float height) {
            itemHeight = height;
            return this;
        }

        public Builder setItemWidth(float width) {
            itemWidth = width;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
