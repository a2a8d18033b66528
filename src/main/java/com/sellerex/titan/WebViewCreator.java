/*
 * Runnable that creates the TitanWebView's WebView on its first run only. It adds a full-screen,
 * left-to-right FrameLayout holding an invisible, transparent WebView with JavaScript and DOM
 * storage enabled and TitanWebView's own clients. It then adds a second, hidden container
 * FrameLayout as content on top of it, and enables content debugging when debug is set.
 */
package com.sellerex.titan;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

class WebViewCreator implements Runnable{
    final TitanWebView view;
    final GameApp app;
    final TitanWebView webView;
    final boolean debug;

    WebViewCreator(TitanWebView view, GameApp app, TitanWebView webView, boolean debug) {
        this.view = view;
        this.app = app;
        this.webView = webView;
        this.debug = debug;
    }

    @Override
    public void run() {
        // Because of this check, a second run does not add another layout and WebView to the
        // window.
        if(this.view.webView == null) {
            FrameLayout layout = new FrameLayout(this.app);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // setLayoutDirection exists only from API 17, hence the version check; LTR keeps the
            // layout the same under right-to-left locales.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            this.app.getWindow().addContentView(layout, layoutParams);
            this.view.webView = new WebView(this.app);
            // Kept invisible, at alpha 0 and with a transparent background, so nothing shows over
            // the game until the WebView is made visible.
            this.view.webView.setVisibility(View.INVISIBLE);
            this.view.webView.setBackgroundColor(Color.TRANSPARENT);
            this.view.webView.setAlpha(0.0F);
            this.view.webView.getSettings().setJavaScriptEnabled(true);
            this.view.webView.getSettings().setDomStorageEnabled(true);
            // Both clients are inner classes of view but are given webView, the TitanWebView
            // passed in to the constructor.
            TitanWebView.TitanWebViewClient client = this.view.new TitanWebViewClient(this.webView);
            this.view.webView.setWebViewClient(client);
            this.view.chromeClient = this.view.new TitanWebChromeClient(this.webView);
            this.view.webView.setWebChromeClient(this.view.chromeClient);
            layout.addView(this.view.webView);
            this.view.container = new FrameLayout(this.app);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.view.container.setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // For the container, the direction is set on its layout params rather than on the
                // view itself.
                containerParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            this.app.getWindow().addContentView(this.view.container, containerParams);
            // setWebContentsDebuggingEnabled exists from API 19 and applies to every WebView in
            // the app, not only this one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.debug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }
    }
}
