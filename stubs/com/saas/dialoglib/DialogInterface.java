// Stand-in for the dialog library com.saas.dialoglib (no registry serves it), built from framework
// widgets: the listeners, each called with the dialog object and the view clicked.
package com.saas.dialoglib;

import android.view.View;

public interface DialogInterface {
    interface OnSingleClickListener {
        void clickSingleButton(Object dialog, View view);
    }

    interface OnLeftAndRightClickListener {
        void clickLeftButton(Object dialog, View view);

        void clickRightButton(Object dialog, View view);
    }

    interface OnItemClickListener {
        void onItemClick(Object dialog, View button, int position);
    }
}
