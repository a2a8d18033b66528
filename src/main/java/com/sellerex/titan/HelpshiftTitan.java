package com.sellerex.titan;

import android.os.Handler;

import com.helpshift.CoreInternal;
import com.helpshift.support.b_2;

import java.util.HashMap;

/**
 * The engine's entry to customer support: it starts the support SDK, posts each support task to
 * the UI thread, and keeps what the tasks read (metadata, languages) and what they report (the
 * unread count, which the engine reads from notificationCount).
 */
public class HelpshiftTitan
{
    public static Handler countHandler;
    public static final HashMap<String, Object> metadata = new HashMap<>();
    public static String[] languages = new String[0];
    public static String[] languageCodes = new String[0];
    public static int notificationCount;
    public static boolean customToast;

    public static void showCustomToast(boolean show)
    {
        customToast = show;
    }

    /**
     * Creates, on the UI thread, the handler that receives the unread count.
     */
    public static void callInit()
    {
        post(new HelpshiftStatusOwner());
    }

    public static void start(String apiKey, String domain, String appId)
    {
        CoreInternal.a(GameApp.getInstance().getApplication(), apiKey, domain, appId);
    }

    public static void requestNotificationCount()
    {
        post(new HelpshiftHandlerInitTask());
    }

    public static void setPushToken(String token)
    {
        post(new HelpshiftInitTask(GameApp.getInstance(), token));
    }

    public static void setMetadata(String key, String value)
    {
        metadata.put(key, value);
    }

    public static void setLanguages(String[] names, String[] codes)
    {
        languages = names;
        languageCodes = codes;
    }

    public static void showFaqs()
    {
        post(new HelpshiftFaqOpenTask(query()));
    }

    public static void searchFaqs()
    {
        post(new HelpshiftFaqSearchTask(query()));
    }

    public static void showConversation(String issueId)
    {
        post(new HelpshiftIssueOpenTask(issueId, query()));
    }

    public static void showIssue(String issueId)
    {
        post(new HelpshiftIssueQueryTask(issueId, query()));
    }

    public static void reportIssue(String sessionId, String message, String domain)
    {
        post(new HelpshiftIssueTask(sessionId, message, domain));
    }

    public static void log(String message)
    {
        post(new HelpshiftSupportLogTask(message));
    }

    public static void logAnalytics(String message)
    {
        post(new HelpshiftAnalyticsLogTask(message));
    }

    private static b_2 query()
    {
        return new b_2(new HelpshiftConfigProvider());
    }

    private static void post(Runnable task)
    {
        GameApp.getInstance().runOnUiThread(task);
    }
}
