/*
 * Tests TitanWebView against Robolectric's shadow WebView. The web view is created once per
 * instance, shown and hidden, loads URLs and HTML, goes back and reloads, and turns touch
 * sequences into tap and fling calls recorded in EngineLog. Each test gets a new TitanWebView from
 * the field initializer, builds the activity, calls createWebView(false) and clears the log.
 */
package com.sellerex.titan;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitanWebViewTest
{
    TitanWebView titan = new TitanWebView();

    @Before
    public void create()
    {
        Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
        titan.createWebView(false);
        EngineLog.clear();
    }

    @Test
    public void createsOnceShowsAndLoadsALocalPage() throws Exception
    {
        WebView first = titan.webView;
        // A second create, even with a different flag, keeps the existing WebView.
        titan.createWebView(true);
        assertSame(first, titan.webView);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with 200 and no body, since a length of -1 means no response body.
        server.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
        titan.loadUrl(url);
        titan.showWebView();
        server.stop(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Showing makes the view VISIBLE and fully opaque.
        assertEquals(1.0F, first.getAlpha(), 0);
        assertEquals(url, shadowOf(first).getLastLoadedUrl());
    }

    @Test
    public void loadsHtmlGoesBackAndReloads()
    {
        titan.loadData("<p>hi</p>");
        // Gives the view history so that goBack has somewhere to go. goBack and reload are each
        // expected to reach it exactly once.
        shadowOf(titan.webView).setCanGoBack(true);
        titan.goBack();
        titan.reload();
        assertEquals("text/html", shadowOf(titan.webView).getLastLoadData().mimeType);
        assertEquals(1, shadowOf(titan.webView).getGoBackInvocations());
        assertEquals(1, shadowOf(titan.webView).getReloadInvocations());
    }

    @Test
    public void clearHidesAndBlanks()
    {
        titan.showWebView();
        // clear makes the WebView INVISIBLE, loads about:blank and sets its parent container to
        // GONE.
        titan.clear();
        assertEquals(View.INVISIBLE, titan.webView.getVisibility());
        assertEquals("about:blank", shadowOf(titan.webView).getLastLoadedUrl());
        assertEquals(View.GONE, ((View) titan.webView.getParent()).getVisibility());
    }

    @Test
    public void tapAndFlingReachTheEngine()
    {
        long t = SystemClock.uptimeMillis();
        // A down and up 50 ms apart at the same point is logged first as a tap at (10, 10). The
        // later down, move, up covers 390 px of y in 20 ms and is logged second as a fling.
        touch(t, MotionEvent.ACTION_DOWN, 10);
        touch(t + 50, MotionEvent.ACTION_UP, 10);
        touch(t + 1000, MotionEvent.ACTION_DOWN, 10);
        touch(t + 1010, MotionEvent.ACTION_MOVE, 200);
        touch(t + 1020, MotionEvent.ACTION_UP, 400);
        assertEquals("TitanWebView.tapped(10.0, 10.0)", EngineLog.snapshot().get(0));
        assertTrue(EngineLog.snapshot().get(1).startsWith("TitanWebView.flung("));
    }

    void touch(long time, int action, float y)
    {
        // Each event uses its own time as both down time and event time, with x fixed at 10 and no
        // meta state.
        titan.webView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, y, 0));
    }
}
