/*
 * Tests VirtualKeyboardHandler, which shows a KeyboardDialog for text entry and reports text,
 * selection, OK, dismissal and keyboard size to the engine through EngineLog. Its state is static,
 * so teardown hides the keyboard and idles, which keeps one test's dialog out of the next. The
 * show helper opens the dialog and clears the log, so each test sees only the calls its own
 * actions cause. The type helper inserts at the cursor and idles the main looper so posted
 * callbacks run.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import engine.EngineLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardHandlerTest
{
  private ActivityController<com.sellerex.clashquest.GameApp> game;

  @Before
  public void setUp()
  {
    game = Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
    // Every test except maxLengthStopsFourthCharacterAndLineBreak uses these values; that test
    // calls it again with 3 and 0.
    VirtualKeyboardHandler.setMaxTextLength(-1, 1);
  }

  @After
  public void tearDown()
  {
    VirtualKeyboardHandler.hideKeyboard();
    idle();
  }

  private static KeyboardDialog show(String text)
  {
    VirtualKeyboardHandler.showKeyboard(false, text);
    idle();
    // Calls made while the dialog opens are cleared so the test counts only later ones.
    EngineLog.clear();
    return VirtualKeyboardHandler.dialog;
  }

  private static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void type(KeyboardEditText field, String typed)
  {
    EngineLog.clear();
    // Inserts at the selection start, where a keyboard would type.
    field.getText().insert(field.getSelectionStart(), typed);
    idle();
  }

  @Test
  public void showOpensDialogWithTextAndHideTellsEngine()
  {
    EngineLog.clear();
    VirtualKeyboardHandler.showKeyboard(false, "abc");
    idle();
    KeyboardDialog dialog = VirtualKeyboardHandler.dialog;
    assertTrue(dialog.isShowing());
    assertEquals("abc", dialog.editText.getText().toString());
    List<String> calls = EngineLog.snapshot();
    // Opening asks the engine for the keyboard font path and reports a keyboard size whose first
    // value is 320.0.
    assertTrue(calls.contains("VirtualKeyboardHandler.getFontPath(keyboard)"));
    assertTrue(calls.stream().anyMatch(c -> c.startsWith("VirtualKeyboardHandler.keyboardSizeChanged(320.0, ")));
    EngineLog.clear();
    VirtualKeyboardHandler.hideKeyboard();
    idle();
    assertFalse(dialog.isShowing());
    assertEquals(Arrays.asList("VirtualKeyboardHandler.inputKeyboardDismissed()"), EngineLog.snapshot());
    // With the keyboard hidden, the size asked for 1920 is 0.
    assertEquals(0f, VirtualKeyboardHandler.getKeyboardSize(1920), 0f);
  }

  @Test
  public void typingSendsTextAndSelectionInCodePoints()
  {
    // The first two chars are a surrogate pair, one code point. After "d" the text has 4 code
    // points, so the selection is reported as (4, 4), not the 5 Java chars.
    type(show("\uD83D\uDE00bc").editText, "d");
    List<String> calls = EngineLog.snapshot();
    assertTrue(calls.contains("VirtualKeyboardHandler.inputTextChanged(\uD83D\uDE00bcd)"));
    assertTrue(calls.contains("VirtualKeyboardHandler.inputSelectionChanged(4, 4)"));
  }

  @Test
  public void okButtonAndImeActionSendOk()
  {
    KeyboardDialog dialog = show("abc");
    // The button click and IME_ACTION_DONE each send one inputOkPressed.
    dialog.actionButton.performClick();
    dialog.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
    assertEquals(Arrays.asList("VirtualKeyboardHandler.inputOkPressed()", "VirtualKeyboardHandler.inputOkPressed()"),
        EngineLog.snapshot());
  }

  @Test
  public void backKeyHidesDialogAndSendsText()
  {
    KeyboardDialog dialog = show("abc");
    // A back key seen before the IME closes the dialog and sends the current text. No
    // inputKeyboardDismissed call is expected.
    dialog.rootLayout.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    idle();
    assertFalse(dialog.isShowing());
    assertEquals(Arrays.asList("VirtualKeyboardHandler.inputTextChanged(abc)"), EngineLog.snapshot());
  }

  @Test
  public void maxLengthStopsFourthCharacterAndLineBreak()
  {
    // With a maximum of 3, the newline is rejected. Typing "cd" into "ab" keeps only "c", which
    // gives "abc".
    VirtualKeyboardHandler.setMaxTextLength(3, 0);
    KeyboardEditText field = show("ab").editText;
    type(field, "\n");
    type(field, "cd");
    assertEquals("abc", field.getText().toString());
  }

  @Test
  public void setTextWithNoDialogWaitsForTheNextOne()
  {
    // Text set while no dialog exists is held and applied to the next dialog, replacing its "abc".
    VirtualKeyboardHandler.setText("xyz".getBytes(StandardCharsets.UTF_8));
    assertEquals("xyz", show("abc").editText.getText().toString());
  }

  @Test
  public void newGameAppGetsItsOwnDialog()
  {
    KeyboardDialog old = show("abc");
    // After the activity is destroyed and a new one is built, show must create a fresh dialog for
    // it instead of reusing the old one.
    game.destroy();
    Robolectric.buildActivity(com.sellerex.clashquest.GameApp.class).setup();
    KeyboardDialog dialog = show("new");
    assertTrue(dialog != old);
    assertEquals("new", dialog.editText.getText().toString());
  }
}
