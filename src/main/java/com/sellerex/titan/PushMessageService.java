package com.sellerex.titan;

import android.graphics.Color;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push tokens and push messages and turns messages into local notifications.
 */
public class PushMessageService extends FirebaseMessagingService
{
    public static void onDestroy(GameApp unityPlayerActivity)
    {
    }

    public static void register()
    {
        PushMessageService.requestToken();
    }

    public static void requestToken()
    {
        GameApp gameInstance = GameApp.getInstance();
        // Without a running GameApp no token is requested. onNewToken still reports later tokens.
        if (gameInstance != null)
        {
            PushTokenSuccessListener successListener = new PushTokenSuccessListener();
            FirebaseInstanceId.a().f().a(gameInstance, successListener);
        }
    }

    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);

        GameApp.queuePushNotificationValueUpdate(0, s, "");
    }

    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        message.a_4.getString("from");

        Map data = message.a();
        // Messages with origin "helpshift" take this path only and never reach createNotification
        // below.
        if (data.containsKey("origin") && "helpshift".equals(data.get("origin")))
        {
            // Without a running GameApp such a message is dropped.
            if (GameApp.getInstance() == null)
            {
                return;
            }

            String strApiKey = getResources().getString(R.string.helpshift_apiKey);
            String strDomain = getResources().getString(R.string.helpshift_domain);
            String strAppId = getResources().getString(R.string.helpshift_appId);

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

        String    message_title = message.b().b;
        String    message_body  = message.b().a;
        String    data_payload  = message.b().c;

        String deeplink_user_id      = (String) data.get("userId");
        String deeplink_id           = (String) data.get("channelId");
        String deeplink_name         = (String) data.get("channelName");
        String deeplink_description  = (String) data.get("channelDesc");
        String deeplink_image        = (String) data.get("imageURL");
        String msgColor = (String) data.get("color");

        // The data payload color wins over the notification color; unparsable values fall back to 0
        int colorCode = 0;
        if(msgColor != null)
        {
            try {
                // parseInt accepts only a decimal integer such as "-65536". A value like "#FF0000"
                // fails here and leaves 0, without trying the notification color.
                colorCode = Integer.parseInt(msgColor);
            } catch (NumberFormatException e) {
            }
        }
        else
        {
            String msgColor1 = message.b().d;
            if (msgColor1 != null)
            {
                try {
                    // parseColor accepts forms like "#FF0000", which gives 0xFFFF0000. Unknown
                    // formats throw and leave 0.
                    colorCode = Color.parseColor(msgColor1);
                } catch (Exception e) {
                }
            }
        }

        TimeAlarm.createNotification(this.getApplicationContext(), message_title, message_body,
                        data_payload, deeplink_user_id,  deeplink_image, deeplink_id, deeplink_name,
                        deeplink_description, colorCode, getLaunchActivityClass(), null);
    }

    /**
     * Returns null when the package has no launch intent or the class cannot be loaded. The
     * exception is swallowed and null is passed on to createNotification.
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
