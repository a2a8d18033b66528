/*
 * Runnable that loads the given URL into the TitanWebView's inner WebView when run.
 */
package com.sellerex.titan;

class WebViewLoadUrlRunnable implements Runnable{
    final TitanWebView view;
    final String url;

    WebViewLoadUrlRunnable(TitanWebView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        this.view.webView.loadUrl(this.url);
    }
}
