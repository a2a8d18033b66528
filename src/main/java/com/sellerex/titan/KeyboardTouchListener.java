/*
 * Touch listener that passes touches on the keyboard dialog on to the game's view.
 */
package com.sellerex.titan;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener
{
    final KeyboardDialog dialog;

    KeyboardTouchListener(KeyboardDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // This swaps the dialog-relative coordinates for raw screen coordinates before
        // dispatching. The game view's consume result becomes this listener's return value.
        motionEvent.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        return (dialog.app.getView().dispatchTouchEvent(motionEvent));
    }
}
