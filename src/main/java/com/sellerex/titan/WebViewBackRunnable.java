/*
 * Runnable that moves the TitanWebView's inner WebView one step back in its history.
 */
package com.sellerex.titan;

class WebViewBackRunnable implements Runnable{
    final TitanWebView view;

    WebViewBackRunnable(TitanWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.webView.goBack();
    }
}
