package com.sellerex.titan;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Web content shown over the game. The engine calls the public entries from its own thread; each
 * posts its work on the UI thread. What the page and the user's gestures do goes back as natives.
 */
public class TitanWebView
{
    WebView webView;
    FrameLayout container;
    TitanWebChromeClient chromeClient;

    native void pageStarted(String url);
    native void pageFinished(String url);
    native void pageError(int errorCode, String description, String failingUrl);
    native void tapped(float x, float y);
    native void flung(float velocityX, float velocityY);

    public void createWebView(boolean debug)
    {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new WebViewCreator(this, app, this, debug));
        app.runOnUiThread(new GestureSetupRunnable(this, this));
    }

    public void loadUrl(String url)
    {
        GameApp.getInstance().runOnUiThread(new WebViewLoadUrlRunnable(this, url));
    }

    public void loadData(String html)
    {
        GameApp.getInstance().runOnUiThread(new WebViewLoadDataRunnable(this, html));
    }

    public void goBack()
    {
        GameApp.getInstance().runOnUiThread(new WebViewBackRunnable(this));
    }

    public void reload()
    {
        GameApp.getInstance().runOnUiThread(new WebViewReloadRunnable(this));
    }

    public void clear()
    {
        GameApp.getInstance().runOnUiThread(new WebViewClearRunnable(this));
    }

    public void showWebView()
    {
        GameApp.getInstance().runOnUiThread(this::show);
    }

    public void hideWebView()
    {
        GameApp.getInstance().runOnUiThread(this::hide);
    }

    /** On the UI thread: makes the web view and its layout visible and opaque. */
    void show()
    {
        ((View)webView.getParent()).setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.setAlpha(1.0F);
    }

    /** On the UI thread: hides the web view and any full-screen view its page shows. */
    void hide()
    {
        chromeClient.onHideCustomView();
        webView.setVisibility(View.INVISIBLE);
        webView.setAlpha(0.0F);
    }

    class TitanWebViewClient extends WebViewClient
    {
        final TitanWebView webView;

        TitanWebViewClient(TitanWebView webView)
        {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            webView.pageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            webView.pageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            webView.pageError(errorCode, description, failingUrl);
        }
    }

    /** Shows a page's full-screen view (such as a video) in the container above the web view. */
    class TitanWebChromeClient extends WebChromeClient
    {
        final TitanWebView webView;
        CustomViewCallback callback;

        TitanWebChromeClient(TitanWebView webView)
        {
            this.webView = webView;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            this.callback = callback;
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView()
        {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            if (callback != null)
            {
                callback.onCustomViewHidden();
                callback = null;
            }
        }
    }

    /** Reports taps and flings; returns false so the page still gets every touch. */
    class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        final TitanWebView webView;

        GestureListener(TitanWebView webView)
        {
            this.webView = webView;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            webView.tapped(event.getX(), event.getY());
            return false;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
        {
            webView.flung(velocityX, velocityY);
            return false;
        }
    }
}
