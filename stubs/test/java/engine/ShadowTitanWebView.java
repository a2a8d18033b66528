/*
 * Under Robolectric, these TitanWebView methods only record each call and its arguments in
 * EngineLog.
 */
package engine;

import com.sellerex.titan.TitanWebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the engine's side of TitanWebView's natives: records each call in EngineLog. */
@Implements(TitanWebView.class)
public class ShadowTitanWebView
{
  @Implementation protected void pageStarted(String url) { EngineLog.record("TitanWebView", "pageStarted", url); }
  @Implementation protected void pageFinished(String url) { EngineLog.record("TitanWebView", "pageFinished", url); }
  @Implementation protected void pageError(int errorCode, String description, String failingUrl) { EngineLog.record("TitanWebView", "pageError", errorCode, description, failingUrl); }
  @Implementation protected void tapped(float x, float y) { EngineLog.record("TitanWebView", "tapped", x, y); }
  @Implementation protected void flung(float velocityX, float velocityY) { EngineLog.record("TitanWebView", "flung", velocityX, velocityY); }
}
