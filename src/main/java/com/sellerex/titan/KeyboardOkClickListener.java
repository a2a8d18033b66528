/*
 * Click listener for the keyboard dialog that hands an OkPressedTask to the app's runOnView, which
 * in turn reports the press to native code.
 */
package com.sellerex.titan;

import android.view.View;

class KeyboardOkClickListener implements View.OnClickListener
{
    final KeyboardDialog dialog;

    KeyboardOkClickListener(KeyboardDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.app.runOnView(new OkPressedTask(this));
    }
}
