/*
 * RelativeLayout that sees key events before the input method does and hides the keyboard dialog
 * when Back is released.
 */
package com.sellerex.titan;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

class BackKeyRelativeLayout extends RelativeLayout {
    public BackKeyRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the release of Back acts here, so one press hides the dialog once and not twice.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            VirtualKeyboardHandler.hideKeyboardDialog(true, false);
        }

        // The event goes on to normal dispatch whether or not the dialog was hidden.
        return super.dispatchKeyEventPreIme(event);
    }
}
