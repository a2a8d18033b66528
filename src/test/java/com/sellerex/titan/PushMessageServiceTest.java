/*
 * Tests PushMessageService on three paths. Tokens must reach the engine. Incoming messages must
 * become posted notifications. Messages whose origin is "helpshift" must go to the support code
 * and not be posted. A message is delivered by starting the service with an intent whose extras
 * hold its fields, with keys prefixed "notification." for the notification part. Posted
 * notifications are read from Robolectric's shadow NotificationManager, using the id the service
 * keys them with.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.helpshift.CoreInternal;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest
{
    private GameApp app;

    @Before
    public void setUp()
    {
        app = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup().get();
        EngineLog.clear();
        // Cleared so that the helpshift test sees a key set by the message alone.
        CoreInternal.apiKey = null;
    }

    /**
     * Extras are name/value pairs read two at a time, so an odd count throws
     * ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private ShadowNotificationManager deliver(String title, String body, String... extras)
    {
        Intent intent = new Intent().putExtra("notification.title", title).putExtra("notification.body", body);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(PushMessageService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void tokensReachEngine()
    {
        PushMessageService.register();
        shadowOf(Looper.getMainLooper()).idle();
        // register sends 0, then a 36-character token of hex digits and dashes, then an empty
        // third value.
        assertTrue(EngineLog.snapshot().get(0).matches("GameApp\\.queuePushNotificationValueUpdate\\(0, [-0-9a-f]{36}, \\)"));
        // A new token on a fresh service is forwarded in the same form.
        Robolectric.buildService(PushMessageService.class).create().get().onNewToken("fresh");
        assertEquals("GameApp.queuePushNotificationValueUpdate(0, fresh, )", EngineLog.snapshot().get(1));
    }

    @Test
    public void messagePostsNotificationInDataOrNotificationColour()
    {
        // The first message is keyed by its userId "u1" rather than its title, with channel "news"
        // and colour from the decimal data key "color". The second has no userId, so it is keyed
        // by its title "Other". Its "#00FF00" notification colour is expected as the opaque ARGB
        // int 0xFF00FF00.
        deliver("Title", "Body", "userId", "u1", "channelId", "news", "color", "-65536");
        Notification notification = deliver("Other", "Text", "notification.color", "#00FF00")
            .getNotification("u1".hashCode());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("news", notification.getChannelId());
        assertEquals(-65536, notification.color);
        assertEquals(0xFF00FF00, shadowOf(app.getSystemService(NotificationManager.class))
            .getNotification("Other".hashCode()).color);
    }

    @Test
    public void dataOnlyMessagePostsNothing()
    {
        // No title or body extras are given, so nothing is posted, even though userId and color
        // are present.
        Intent intent = new Intent().putExtra("userId", "u1").putExtra("color", "-65536");
        Robolectric.buildService(PushMessageService.class, intent).create().startCommand(0, 1);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void helpshiftMessageStartsSupportAndAsksItsCount()
    {
        CoreInternal.unread = 0;
        // The message must set the support API key to the app's helpshift_apiKey string and
        // HelpshiftTitan.notificationCount to 1, and must post no notification itself.
        ShadowNotificationManager notifications = deliver("Support", "Reply", "origin", "helpshift");
        assertEquals(app.getString(R.string.helpshift_apiKey), CoreInternal.apiKey);
        assertEquals(1, HelpshiftTitan.notificationCount);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
