/*
 * Turns alarm broadcasts into system notifications that reopen the game's launcher activity.
 * onReceive finds that activity's class and passes it, with the intent, to a NotificationLoadTask.
 * The three-argument handleLocalNotification reads the extras and calls createNotification only
 * when the game instance is missing or stopped. It then cancels the extras' id through GameApp in
 * every case. createNotification sets up the channel, tap intent, icons, text, sound and color,
 * then posts the result. downloadBytes and readStreamBytes fetch the optional large image over
 * HTTP.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TimeAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        handleLocalNotification(context, intent);
    }

    /**
     * Resolves the activity targeted by the package's launch intent and loads its Class, which
     * becomes the notification's tap target. If the package has no launch intent,
     * getLaunchIntentForPackage returns null and the NullPointerException that follows is caught,
     * as is a failed Class.forName. In both cases nothing is shown.
     */
    public static void handleLocalNotification(Context context, Intent intent)
    {
        try
        {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
            ComponentName component = launchIntent.getComponent();
            String className = component.getClassName();
            Class<?> cls = Class.forName(className);

            // The notification is built off the main thread.
            new NotificationLoadTask(context, intent, cls).execute();
        }
        catch(Exception ex)
        {
            // Something went wrong. Failed to show the notification.
        }
    }

    /**
     * Missing string extras read as null and missing ints as 0, and createNotification treats
     * those as "not set"; for example, color 0 leaves the accent color alone. An intent with no
     * extras at all shows and cancels nothing.
     */
    public static void handleLocalNotification(Context context, Intent intent, Class<?> cls)
    {
        Bundle bundle = intent.getExtras();
        if(bundle != null)
        {
            String title = null;
            if(bundle.containsKey("title"))
            {
                title = bundle.getString("title");
            }
            String message = bundle.getString("msg");
            String soundName = bundle.getString("sound");
            // An absent id reads as 0, so cancelNotification then receives 0.
            int notificationId = bundle.getInt("id");

            String userId = bundle.getString("userId");
            String imageUrl = bundle.getString("imageURL");
            String channelId = bundle.getString("channelId");
            String channelName = bundle.getString("channelName");
            String channelDescription = bundle.getString("channelDesc");
            int color = bundle.getInt("color");

            // If the game is not running, show the notification to the user.
            final GameApp app = GameApp.getInstance();
            if((app == null) || (app.isStopped() == true))
            {
                // The last argument is null, and createNotification works out its own id from
                // userId, title or message rather than using notificationId.
                createNotification(context, message, title, soundName, userId, imageUrl, channelId, channelName, channelDescription, color, cls, null);
            }

            // Cancel the notification with the received id.
            GameApp.cancelNotification(notificationId);
        }
    }

    /**
     * Reads the whole body of a GET request with 5000 ms connect and read timeouts. Timeouts,
     * connection failures and HTTP error statuses reach the caller as IOException. Only the input
     * stream is closed in the finally block.
     */
    private static byte[] downloadBytes(final String url) throws IOException
    {
        InputStream iStream = null;
        HttpURLConnection conn = null;

        try
        {
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.getDoInput();
            conn.connect();
            iStream = conn.getInputStream();
            return readStreamBytes(iStream);
        }
        finally
        {
            if(iStream != null)
            {
                iStream.close();
            }
        }
    }

    /**
     * Copies the stream into memory in chunks of up to 16384 bytes until read returns -1. For
     * example, a 40000-byte body needs at least three reads: 16384, 16384 and 7232 bytes.
     */
    private static byte[] readStreamBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int bytesRead;
        byte[] data = new byte[16384];

        while((bytesRead = is.read(data, 0, data.length)) != -1)
        {
            body.write(data, 0, bytesRead);
        }

        body.flush();
        return body.toByteArray();
    }

    /**
     * Picks the label from three sources in order: a string resource named app_name, the manifest
     * label resource, then the non-localized label. For example, with no app_name resource
     * getIdentifier returns 0, so labelRes is used. If labelRes is also 0 and nonLocalizedLabel is
     * null, toString throws NullPointerException to the caller.
     */
    public static String getApplicationName(Context context)
    {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringsId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        int id = (stringsId == 0) ? applicationInfo.labelRes : stringsId;

        return (id == 0) ? applicationInfo.nonLocalizedLabel.toString() : context.getString(id);
    }

    /**
     * Builds and posts one notification, returning early when there is no NotificationManager. The
     * notification id and the PendingIntent request code are the hashCode of userId, else of the
     * title, else of the message. A later notification with the same key therefore replaces the
     * earlier one.
     */
    public static void createNotification(Context context,
                                          String notificationMessage,
                                          String notificationTitle,
                                          String soundName,
                                          String userId,
                                          String imageURL,
                                          String channelId,
                                          String channelName,
                                          String channelDesc,
                                          int color,
                                          Class<?> activityClass,
                                          Service service)
    {
        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null) return;

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String    packageName = context.getPackageName();

        Resources res = context.getResources();

        String appName = getApplicationName(context);

        int id = 0;

        //  before Android N the app name is used as title;
        //  newer versions already show the app name, so
        //  adding it would make it appear twice
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N && appName != null)
        {
            notificationTitle = appName;
        }
        if (notificationTitle == null)
        {
            // The title is set to empty here so the isEmpty checks below cannot meet a null title.
            notificationTitle = "";
        }

        int icon = applicationInfo.icon;

        Intent intent = new Intent(context, activityClass);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance of the activity to the front and
        // clears activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (userId != null && !userId.isEmpty())
        {
            intent.putExtra("userId", userId);
            // For example, userId "abc" gives id 96354. The userId extra also reaches the activity
            // when it opens.
            id = userId.hashCode();
        }
        else
        {
            if (!notificationTitle.isEmpty())
            {
                id = notificationTitle.hashCode();
            }
            else
            {
                // This case is reached when the userId is missing or empty and the title is empty.
                // A null message then throws NullPointerException.
                id = notificationMessage.hashCode();
            }
        }

        // A null or empty channelId falls back to the channel id "default".
        String notificationChannelId = (channelId != null && !channelId.isEmpty()) ? channelId : "default";

        //  if the OS is Android O or greater, we need to create
        //  a notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String channelNotificationName;

            if (channelName != null && !channelName.isEmpty())
            {
                channelNotificationName = channelName;
            }
            else
            {
                if (appName != null)
                    channelNotificationName = appName;
                else
                    channelNotificationName = context.getString(android.R.string.untitled);
            }

            // Low importance means this channel plays no sound on Android O and later, whatever
            // setSound below asks for. Creating an existing channel id again only updates its name
            // and description, so the first importance stays.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel =
                    new NotificationChannel(notificationChannelId, channelNotificationName, importance);

            //  set description, if one was given
            if (channelDesc != null)
            {
                mChannel.setDescription(channelDesc);
            }

            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // Using the notification id as the request code gives notifications with different ids
        // separate PendingIntents instead of one shared, overwritten intent.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, id, intent, 0);

        //  build the notification
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, notificationChannelId);
        builder.setContentIntent(contentIntent);
        builder = builder.setSmallIcon(icon);
        // Grouping by package name bundles all of this app's notifications together in the shade.
        builder.setGroup(context.getPackageName());
        builder = builder.setAutoCancel(true);

        //  if we have a custom notification icon, set it,
        //  otherwise, the normal icon will be used
        try
        {
            // A drawable named ic_notification replaces the application icon set just above. If it
            // is missing, getIdentifier returns 0 and the application icon stays.
            int smallNotifIconId = res.getIdentifier("ic_notification", "drawable", packageName);
            if (smallNotifIconId != 0)
            {
                builder.setSmallIcon(smallNotifIconId);
            }
        }
        catch (Resources.NotFoundException ex)
        {
            //  custom notification icon not found
        }

        boolean gotRemoteBitmap = false;

        // The download blocks whatever thread calls createNotification until the body is read or a
        // timeout throws.
        if (imageURL != null && !imageURL.isEmpty())
        {
            try
            {
                byte[] bytes = downloadBytes(imageURL);
                Bitmap remoteNotificationBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                builder.setLargeIcon(remoteNotificationBitmap);
                // Bytes that are no image decode to null, which leaves the ic_icon fallback below.
                gotRemoteBitmap = remoteNotificationBitmap != null;
            }
            catch (IOException e)
            {
                String error = e.getLocalizedMessage();
            }
        }

        // An IOException during the download also leaves gotRemoteBitmap false, so the drawable
        // named ic_icon is tried next, if one exists.
        if (!gotRemoteBitmap)
        {
            try
            {
                int largeNotifIconId = res.getIdentifier("ic_icon", "drawable", packageName);
                if (largeNotifIconId != 0)
                {
                    Bitmap largeIconImage = BitmapFactory.decodeResource(context.getResources(), largeNotifIconId);
                    builder.setLargeIcon(largeIconImage);
                }
            }
            catch (Resources.NotFoundException ex)
            {
                //  large notification icon not found
            }
        }

        if (notificationTitle != null && !notificationTitle.isEmpty())
        {
            builder.setContentTitle(notificationTitle);
        }

        if (notificationMessage != null && !notificationMessage.isEmpty())
        {
            builder.setContentText(notificationMessage);
            builder.setTicker(notificationMessage);

            androidx.core.app.NotificationCompat.BigTextStyle bigStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
            bigStyle.bigText(notificationMessage);

            builder.setStyle(bigStyle);
        }

        if (soundName != null && !soundName.isEmpty())
        {
            soundName = soundName.replaceAll("res/", "");
            soundName = soundName.replaceAll("\\.wav", "\\.ogg");
            soundName = soundName.replaceAll("\\.caf", "\\.ogg");

            final String authority = context.getPackageName() + ".assetprovider";
            final String uri = "content://" + authority + "/" + soundName;
            final Uri soundUri = Uri.parse(uri);
            builder.setSound(soundUri);
        }

        //  apply the accent color, if one was given
        if(color != 0)
        {
            builder.setColor(color);
        }

        Notification notification = builder.build();

        // The system default sound is added only when no custom sound name was given. Lights and
        // vibration defaults are added in every case, and auto-cancel is set a second time through
        // the flags.
        if(soundName == null || soundName.isEmpty())
        {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        notification.defaults |= Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        try
        {
            mNotifyMgr.notify(id, notification);
        }
        catch(SecurityException ex)
        {
            // no permission to show notifications.
        }
    }
}
