package com.sellerex.titan;

import android.view.GestureDetector;

class GestureSetupRunnable implements Runnable{
    final TitanWebView view1;
    final TitanWebView view;

    GestureSetupRunnable(TitanWebView view, TitanWebView view1) {
        this.view = view;
        this.view1 = view1;
    }

    @Override
    public void run() {
        GestureDetector detector = new GestureDetector(GameApp.getInstance(), this.view.new GestureListener(this.view1));
        // Every touch on the web view is routed through a gesture detector built on the app
        // instance.
        this.view.webView.setOnTouchListener(new GestureTouchListener(this, detector));
    }
}
