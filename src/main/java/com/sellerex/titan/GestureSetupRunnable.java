/*
 * Builds a GestureDetector for a TitanWebView and sends touches on its inner WebView to it. The
 * detector's listener is an inner GestureListener of view that is given target, and
 * GameApp.getInstance() serves as its Context.
 */
package com.sellerex.titan;

import android.view.GestureDetector;

class GestureSetupRunnable implements Runnable{
    final TitanWebView target;
    final TitanWebView view;

    GestureSetupRunnable(TitanWebView view, TitanWebView target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void run() {
        GestureDetector detector = new GestureDetector(GameApp.getInstance(), this.view.new GestureListener(this.target));
        this.view.webView.setOnTouchListener(new GestureTouchListener(this, detector));
    }
}
