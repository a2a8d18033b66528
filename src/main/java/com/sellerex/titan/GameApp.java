package com.sellerex.titan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

/**
 * The activity that hosts the game: it holds the game's view, and the engine's calls and callbacks
 * run on that view's thread through runOnView.
 */
public class GameApp
  extends Activity
{
  private static GameApp instance;
  private SurfaceView view;
  private boolean stopped = true;

  public static GameApp getInstance()
  {
    return instance;
  }

  public static void debuggerException(Throwable throwable)
  {
    Log.e("GameApp", "exception", throwable);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    view = new SurfaceView(this);
    setContentView(view);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    stopped = false;
  }

  @Override
  protected void onStop()
  {
    stopped = true;
    super.onStop();
  }

  @Override
  protected void onDestroy()
  {
    if (instance == this)
    {
      instance = null;
    }
    super.onDestroy();
  }

  public View getView()
  {
    return view;
  }

  /**
   * Runs the runnable on the game view's thread; posted before the view is attached, it runs once
   * the view is.
   */
  public void runOnView(Runnable runnable)
  {
    view.post(runnable);
  }

  public boolean isStopped()
  {
    return stopped;
  }

  /** Hands a push value to the engine; type 0 is the push token. */
  public static native void queuePushNotificationValueUpdate(int type, String value, String extra);
}
