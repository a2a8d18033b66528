/*
 * Tests that NativeDialogManager.showDialog builds an AlertDialog with the given texts and reports
 * each button press to the engine with the dialog's id, as recorded in EngineLog. The dialog is
 * built on the main looper, so the helper idles it before reading
 * NativeDialogManager.currentDialog. Clicks are also idled before the log is checked.
 */
package com.sellerex.titan;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import engine.EngineLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogManagerTest
{
    @Before
    public void start()
    {
        Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
        EngineLog.clear();
    }

    /**
     * Shows a dialog with a fixed title, message, "Yes" and id 7. Passing null for button2 or
     * button3 leaves that button out.
     */
    AlertDialog show(String button2, String button3)
    {
        NativeDialogManager.showDialog("Title", "Message", "Yes", button2, button3, 7);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) NativeDialogManager.currentDialog.getDialog();
    }

    @Test
    public void showsTextsAndReportsEachButton()
    {
        AlertDialog dialog = show("No", "Later");
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // "Yes" on the positive button reports 1, "No" on the negative reports 2, and "Later" on
        // the neutral reports 0. The second logged argument is therefore a per-button code, not
        // the position in the click order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[NativeDialogManager.onButtonPressed(7, 1), NativeDialogManager.onButtonPressed(7, 2), "
            + "NativeDialogManager.onButtonPressed(7, 0)]", EngineLog.snapshot().toString());
    }

    @Test
    public void oneButtonShowsOne()
    {
        // With null second and third labels, the negative and neutral buttons still exist but are
        // GONE.
        AlertDialog dialog = show(null, null);
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }
}
