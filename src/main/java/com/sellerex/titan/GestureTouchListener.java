/*
 * Touch listener that passes each touch event on its view to one GestureDetector and returns the
 * detector's answer, so a true result consumes the event.
 */
package com.sellerex.titan;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements android.view.View.OnTouchListener{
    final GestureSetupRunnable setup;
    final GestureDetector detector;

    GestureTouchListener(GestureSetupRunnable setup, GestureDetector detector) {
        this.setup = setup;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
