/*
 * Runnable that reloads the current page of the TitanWebView's inner WebView.
 */
package com.sellerex.titan;

class WebViewReloadRunnable implements Runnable{
    final TitanWebView view;

    WebViewReloadRunnable(TitanWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.webView.reload();
    }
}
