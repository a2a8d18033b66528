/*
 * Runnable that loads an HTML string into the TitanWebView's WebView as text/html, with no
 * encoding given.
 */
package com.sellerex.titan;

class WebViewLoadDataRunnable implements Runnable{
    final TitanWebView view;
    final String html;

    WebViewLoadDataRunnable(TitanWebView view, String html) {
        this.view = view;
        this.html = html;
    }

    @Override
    public void run() {
        this.view.webView.loadData(this.html, "text/html", null);
    }
}
