/*
 * Runnable that hides the TitanWebView, clears its history and its cache including disk files,
 * loads about:blank and frees memory, then sets the WebView's parent layout to GONE.
 */
package com.sellerex.titan;

import android.view.View;

class WebViewClearRunnable implements Runnable{
    final TitanWebView view;

    WebViewClearRunnable(TitanWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.hide();
        this.view.webView.clearHistory();
        this.view.webView.clearCache(true);
        this.view.webView.loadUrl("about:blank");
        this.view.webView.freeMemory();
        ((View)this.view.webView.getParent()).setVisibility(View.GONE);
    }
}
