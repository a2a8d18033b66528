/*
 * Click listener for a native dialog that turns the Android button id into a code and reports it
 * with the manager's dialogId: positive gives 1, negative gives 2, and any other button, such as
 * neutral, gives 0.
 */
package com.sellerex.titan;

import android.content.DialogInterface;

class NativeDialogClickListener implements DialogInterface.OnClickListener{
    final NativeDialogManager manager;

    NativeDialogClickListener(NativeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int button = 0;
        if(which == DialogInterface.BUTTON_POSITIVE) {
            button = 1;
        } else if(which == DialogInterface.BUTTON_NEGATIVE) {
            button = 2;
        }

        this.manager.onButtonPressed(this.manager.dialogId, button);
    }
}
