// Stand-in for the dialog library com.saas.dialoglib: a list of choices at the bottom of the screen.
package com.saas.dialoglib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class NormalSelectionDialog extends BaseDialog {
    private final DialogInterface.OnItemClickListener itemListener;

    private NormalSelectionDialog(Builder builder) {
        super(builder.context, builder.touchOutside);
        itemListener = builder.itemListener;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (builder.titleVisible) {
            addText("请选择", 0, 14);
        }
    }

    public void setDatas(List<String> datas) {
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView item = addText(datas.get(i), 0, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private boolean touchOutside = true;
        private boolean titleVisible = true;
        private DialogInterface.OnItemClickListener itemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            touchOutside = cancel;
            return this;
        }

        public Builder setlTitleVisible(boolean visible) {
            titleVisible = visible;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener listener) {
            itemListener = listener;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
