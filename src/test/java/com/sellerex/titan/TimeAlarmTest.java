/*
 * Tests local notifications scheduled through GameApp.scheduleNotification and removed with
 * cancelNotification. Robolectric's shadow AlarmManager fires the alarms and the shadow
 * NotificationManager holds what was posted. AsyncTask work runs on the calling thread, so
 * anything handed to an AsyncTask while alarms fire has finished before the assertions. The tests
 * cover the notification key, channel and colour, posting nothing while the activity is in front,
 * large icons from a served image with a fallback, and cancelling.
 */
package com.sellerex.titan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeAlarmTest
{
  private ActivityController<com.sellerex.clashquest.GameApp> controller;
  private ShadowAlarmManager alarms;
  private ShadowNotificationManager posted;

  @Before
  public void setUp()
  {
    // An executor that calls run directly makes every AsyncTask synchronous.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    controller = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
    Context app = controller.get();
    alarms = shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE));
    posted = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  private void schedule(int id, String title, String msg, String userId, String url, String channel, int color)
  {
    // Every notification is set 60000 ms out with the same fixed extra arguments; only the listed
    // values vary.
    GameApp.scheduleNotification(id, 60000, title, msg, null, userId, url, channel, "Events", "Raids", color);
  }

  private void fireAll()
  {
    // Fires each scheduled alarm immediately, whatever its time, then idles the main looper so
    // posted work completes.
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void postsWhileStoppedKeyedByUserIdElseTitleElseMessage()
  {
    // Pausing and stopping puts the activity in the background. postsNothingWhileInFront shows
    // that nothing is posted while it is resumed.
    controller.pause().stop();
    schedule(1, "Raid", "Base attacked", "u7", null, "events", 0xFF336699);
    schedule(2, "Chest", "Open it", null, null, null, 0);
    schedule(3, null, "Only text", null, null, null, 0);
    fireAll();
    // Three ids are expected: "u7".hashCode() from the userId, "Chest".hashCode() from the title
    // when there is no userId, and "Only text".hashCode() from the message when there is no title
    // either.
    assertEquals(3, posted.size());
    Notification raid = posted.getNotification("u7".hashCode());
    assertEquals("Raid", raid.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Base attacked", raid.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("events", raid.getChannelId());
    assertEquals(0xFF336699, raid.color);
    // A null channel falls back to "default".
    assertEquals("default", posted.getNotification("Chest".hashCode()).getChannelId());
    assertNotNull(posted.getNotification("Only text".hashCode()));
  }

  @Test
  public void postsNothingWhileInFront()
  {
    schedule(1, "Raid", "Base attacked", null, null, null, 0);
    fireAll();
    assertEquals(0, posted.size());
  }

  @Test
  public void servedImageIsLargeIconAndBrokenUrlFallsBack() throws Exception
  {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(10, 6, BufferedImage.TYPE_INT_ARGB), "png", png);
    // Port 0 lets the system choose a free port, which is read back to build the base URL.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/icon.png", exchange -> {
      exchange.sendResponseHeaders(200, png.size());
      exchange.getResponseBody().write(png.toByteArray());
      exchange.close();
    });
    server.start();
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    try
    {
      controller.pause().stop();
      schedule(1, "Served", "m", null, base + "/icon.png", null, 0);
      schedule(2, "Broken", "m", null, base + "/missing.png", null, 0);
      fireAll();
    }
    finally
    {
      // The server stops only after fireAll, so both image fetches happen while it is still
      // serving.
      server.stop(0);
    }
    // The served 10×6 image becomes the large icon. The missing path falls back to a 48-pixel-wide
    // icon.
    assertEquals(10, posted.getNotification("Served".hashCode()).getLargeIcon().getBitmap().getWidth());
    assertEquals(48, posted.getNotification("Broken".hashCode()).getLargeIcon().getBitmap().getWidth());
  }

  @Test
  public void cancellingBeforeItFiresDropsTheAlarm()
  {
    schedule(4, "Raid", "Base attacked", null, null, null, 0);
    // Cancelling id 4 before it fires must remove its alarm.
    GameApp.cancelNotification(4);
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }
}
