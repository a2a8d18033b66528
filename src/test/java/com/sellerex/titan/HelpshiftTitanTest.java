/*
 * Robolectric tests for the HelpshiftTitan static entry points, checked against the CoreInternal
 * test double, whose static fields record what reaches it. Each test first builds a GameApp
 * activity and resets apiKey and token, so it starts with no key and no token. One test starts
 * support, sets metadata and languages, then drives every entry point and checks each opened
 * screen's intent for screen, id and config. The other test never calls start and expects the same
 * calls to open nothing and record nothing.
 */
package com.sellerex.titan;

import android.content.Intent;
import android.os.Looper;

import com.helpshift.CoreInternal;
import com.helpshift.j_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftTitanTest
{
    private GameApp app;

    @Before
    public void setUp()
    {
        app = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup().get();
        CoreInternal.apiKey = null;
        CoreInternal.token = null;
    }

    /**
     * Calls every screen, log, issue and token entry point once, then idles the main looper.
     * Without the idle, work posted to the looper would not yet have run, and its activity starts
     * would not be recorded when the caller asserts.
     */
    private void allEntries()
    {
        HelpshiftTitan.showFaqs();
        HelpshiftTitan.searchFaqs();
        HelpshiftTitan.showConversation("42");
        HelpshiftTitan.showIssue("43");
        HelpshiftTitan.log("line");
        HelpshiftTitan.logAnalytics("event");
        HelpshiftTitan.reportIssue("session", "help", "support.localhost");
        HelpshiftTitan.setPushToken("token");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screensOpenAndLinesAndIssueReachSupport()
    {
        HelpshiftTitan.start("key", "support.localhost", "app");
        HelpshiftTitan.setMetadata("level", "7");
        HelpshiftTitan.setLanguages(new String[] {"Deutsch"}, new String[] {"de"});
        allEntries();
        // The expected order is the reverse of the showFaqs, searchFaqs, showConversation,
        // showIssue calls in allEntries. The FAQ and search screens carry no id, so their expected
        // id is null.
        String[][] opened = {{"issue", "43"}, {"conversation", "42"}, {"search", null}, {"faq", null}}; // latest first
        for (String[] screen : opened)
        {
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screen[0], intent.getStringExtra("screen"));
            assertEquals(screen[1], intent.getStringExtra("id"));
            // Every screen's serializable config map must hold the metadata set under "level". Its
            // languages keep only the codes ("de"), not the display names ("Deutsch").
            Map<?, ?> config = (Map<?, ?>) intent.getSerializableExtra("config");
            assertEquals("7", ((Map<?, ?>) config.get("customMetadata")).get("level"));
            assertArrayEquals(new String[] {"de"}, (String[]) config.get("languages"));
        }
        assertEquals(singletonList("line"), CoreInternal.lines);
        assertEquals(singletonList("event"), CoreInternal.analytics);
        // The issue comes back reordered: the session, then the domain from reportIssue's third
        // argument, then the message from its second.
        j_2 issue = CoreInternal.issues.get(0);
        assertEquals("session support.localhost help", issue.sessionId + " " + issue.domain + " " + issue.message);
        assertEquals("token", CoreInternal.token);
    }

    @Test
    public void withSupportNotInstalledTasksDoNothing()
    {
        // start was never called here, so these calls, and every entry in allEntries, must leave
        // no started activity, no lines, no issues and no token.
        HelpshiftTitan.callInit();
        HelpshiftTitan.requestNotificationCount();
        allEntries();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(CoreInternal.lines.isEmpty() && CoreInternal.issues.isEmpty());
        assertNull(CoreInternal.token);
    }
}
