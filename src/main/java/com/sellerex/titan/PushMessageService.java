/*
 * Receives Firebase push tokens and messages for the game. Each new token is queued to the game
 * through GameApp.queuePushNotificationValueUpdate, and requestToken asks FirebaseInstanceId for
 * one with a PushTokenSuccessListener when a GameApp instance exists. A message whose data has
 * origin helpshift starts HelpshiftTitan and passes the data to a HelpshiftInitializer on the UI
 * thread. Any other message with a notification part becomes a local notification through
 * TimeAlarm.createNotification, built from the notification fields, data-payload keys and a color.
 */
package com.sellerex.titan;

import android.graphics.Color;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessageService extends FirebaseMessagingService
{
    public static void onDestroy(GameApp app)
    {
    }

    public static void register()
    {
        PushMessageService.requestToken();
    }

    public static void requestToken()
    {
        GameApp gameInstance = GameApp.getInstance();
        // Without a running GameApp no token is requested.
        if (gameInstance != null)
        {
            FirebaseInstanceId.a().f().a(gameInstance, new PushTokenSuccessListener());
        }
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        GameApp.queuePushNotificationValueUpdate(0, token, "");
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        message.a_4.getString("from");

        Map data = message.a();
        if (data.containsKey("origin") && "helpshift".equals(data.get("origin")))
        {
            // Messages with that origin are dropped when no GameApp is running.
            if (GameApp.getInstance() == null)
            {
                return;
            }

            String strApiKey = getResources().getString(R.string.helpshift_apiKey);
            String strDomain = getResources().getString(R.string.helpshift_domain);
            String strAppId = getResources().getString(R.string.helpshift_appId);

            // HelpshiftTitan is initialized and started before the runnable is queued to the UI
            // thread; the count request follows at once, without waiting for that runnable.
            HelpshiftTitan.callInit();
            HelpshiftTitan.start(strApiKey, strDomain, strAppId);
            GameApp.getInstance().runOnUiThread(new HelpshiftInitializer(this, this, data));
            HelpshiftTitan.requestNotificationCount();

            return;
        }

        if (data.size() > 0)
        {
            String dataLog = "Message data payload: " + data;
        }

        // A data-only message has no notification part, and so nothing to show.
        if (message.b() == null)
        {
            return;
        }

        String    notificationBody  = message.b().b;
        String    notificationTitle = message.b().a;
        String    notificationSound = message.b().c;

        // Missing data keys give null, which is passed on unchanged.
        String userId      = (String) data.get("userId");
        String channelId   = (String) data.get("channelId");
        String channelName = (String) data.get("channelName");
        String channelDesc = (String) data.get("channelDesc");
        String imageUrl    = (String) data.get("imageURL");
        String msgColor = (String) data.get("color");

        // The data payload color wins over the notification color; unparsable values fall back to 0
        int colorCode = 0;
        if(msgColor != null)
        {
            try {
                // A data color must be a decimal integer such as "16711680"; a value like
                // "#FF0000" fails here and leaves 0, without trying the notification color.
                colorCode = Integer.parseInt(msgColor);
            } catch (NumberFormatException e) {
            }
        }
        else
        {
            String notificationColor = message.b().d;
            if (notificationColor != null)
            {
                try {
                    // The notification color uses Color.parseColor format, so "#FF0000" becomes
                    // 0xFFFF0000; any value it rejects leaves 0.
                    colorCode = Color.parseColor(notificationColor);
                } catch (Exception e) {
                }
            }
        }

        TimeAlarm.createNotification(this.getApplicationContext(), notificationBody, notificationTitle,
                        notificationSound, userId,  imageUrl, channelId, channelName,
                        channelDesc, colorCode, getLaunchActivityClass(), null);
    }

    /**
     * Resolves the package's launcher activity by class name; a missing launch intent or an
     * unknown class yields null, which is passed to createNotification as is.
     */
    private Class getLaunchActivityClass()
    {
        Class activityClass = null;
        try
        {
            String pkgName = getApplicationContext().getPackageName();
            String className = getApplicationContext().getPackageManager().getLaunchIntentForPackage(pkgName).getComponent().getClassName();
            activityClass = Class.forName(className);
        }
        catch (Exception ex)
        {
            activityClass = null;
        }

        return activityClass;
    }
}
