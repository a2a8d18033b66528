package com.sellerex.titan;

import android.graphics.Point;
import android.view.ViewTreeObserver;

/**
 * Watches the keyboard dialog's layout: when the visible frame changes the keyboard's size, the
 * new size goes to the engine on the game view.
 */
class KeyboardSizeListener implements ViewTreeObserver.OnGlobalLayoutListener, Runnable
{
    final KeyboardDialog dialog;
    private float height = -1;

    KeyboardSizeListener(KeyboardDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout()
    {
        Point size = new Point();
        dialog.app.getWindowManager().getDefaultDisplay().getSize(size);
        float newHeight = KeyboardDialog.getKeyboardSize(size.y);
        if (newHeight != height)
        {
            height = newHeight;
            dialog.app.runOnView(this);
        }
    }

    @Override
    public void run()
    {
        VirtualKeyboardHandler.keyboardSizeChanged(dialog.screenWidth, height);
    }
}
