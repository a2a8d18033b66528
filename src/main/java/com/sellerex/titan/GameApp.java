package com.sellerex.titan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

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
  private final List<ActivityEventListener> activityEventListeners = new ArrayList<>();

  /** Hears the activity's results for the parts of the bridge that asked the user for something. */
  public interface ActivityEventListener
  {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }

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
    new AdvertiserIdThread().start();
    AppUpdater.checkForUpdate(this);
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

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 1100043: the game service's sign-in screen.
    if (requestCode == 1100043)
    {
      GoogleServiceClient.onSignInResult(data);
    }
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

  /**
   * Called when the keyboard's field gets the window focus back: the game runs full screen again,
   * its system bars hidden.
   */
  public void handleFocusGained()
  {
    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  public void addActivityEventListener(ActivityEventListener listener)
  {
    activityEventListeners.add(listener);
  }

  public void removeActivityEventListener(ActivityEventListener listener)
  {
    activityEventListeners.remove(listener);
  }

  /** Hands the answer to every listener; a listener may remove itself while it is handed one. */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    for (ActivityEventListener listener : new ArrayList<>(activityEventListeners))
    {
      listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * The engine's entry for a local notification: after delayMs an alarm sends TimeAlarm the extras
   * that TimeAlarm.handleLocalNotification reads. The id keys the alarm, for cancelNotification.
   */
  public static void scheduleNotification(int id, long delayMs, String title, String msg, String sound, String userId,
    String imageURL, String channelId, String channelName, String channelDesc, int color)
  {
    GameApp app = instance;
    if (app == null)
    {
      return;
    }
    Intent intent = new Intent(app, TimeAlarm.class).putExtra("id", id).putExtra("title", title).putExtra("msg", msg)
      .putExtra("sound", sound).putExtra("userId", userId).putExtra("imageURL", imageURL)
      .putExtra("channelId", channelId).putExtra("channelName", channelName).putExtra("channelDesc", channelDesc)
      .putExtra("color", color);
    AlarmManager alarms = (AlarmManager)app.getSystemService(ALARM_SERVICE);
    alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, alarmIntent(app, intent, id));
  }

  /** Drops the alarm that scheduleNotification set under this id, if it has not fired. */
  public static void cancelNotification(int id)
  {
    GameApp app = instance;
    if (app == null)
    {
      return;
    }
    PendingIntent operation = alarmIntent(app, new Intent(app, TimeAlarm.class), id);
    ((AlarmManager)app.getSystemService(ALARM_SERVICE)).cancel(operation);
    operation.cancel();
  }

  private static PendingIntent alarmIntent(GameApp app, Intent intent, int id)
  {
    return PendingIntent.getBroadcast(app, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /** Keeps the value under the key on the device, across runs; getKeyValue reads it back. */
  public void storeKeyValue(String key, String value)
  {
    getSharedPreferences("GameApp", MODE_PRIVATE).edit().putString(key, value).apply();
  }

  /** The value kept under the key, or null. */
  public String getKeyValue(String key)
  {
    return getSharedPreferences("GameApp", MODE_PRIVATE).getString(key, null);
  }

  /** Hands a push value to the engine; type 0 is the push token. */
  public static native void queuePushNotificationValueUpdate(int type, String value, String extra);

  /** Hands the device verification's outcome to the engine. */
  public static native void setDeviceVerificationResult(boolean basicIntegrity, boolean ctsProfileMatch, String message);
}
