// Stand-in for the dialog library com.saas.dialoglib: an input with left and right buttons; the
// content text is the input's starting text.
package com.saas.dialoglib;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

public class MDEditDialog extends AlertDialogBase {
    private final EditText editText;

    private MDEditDialog(Builder builder) {
        super(builder);
        editText = new EditText(context);
        editText.setInputType(builder.inputType);
        editText.setText(builder.contentText);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        if (builder.contentTextColor != 0) {
            editText.setTextColor(ContextCompat.getColor(context, builder.contentTextColor));
        }
        root.addView(editText);
        addLeftAndRightButtons(builder);
    }

    public String getEditTextContent() {
        return editText.getText().toString();
    }

    public static class Builder extends AlertParams<Builder> {
        private int inputType;

        public Builder(Context context) {
            super(context);
        }

        public Builder setInputTpye(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public MDEditDialog build() {
            return new MDEditDialog(this);
        }
    }
}
