/*
 * Static link between native game code and the on-screen keyboard dialog. The native methods send
 * text, selection, dismiss, OK-press and keyboard-size events to the game. The Java methods keep
 * the requested mode and text, post KeyboardShowTask or KeyboardHideTask to the UI thread, and
 * pass input filters and IME options to KeyboardDialog.
 */
package com.sellerex.titan;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;

import java.io.UnsupportedEncodingException;

public class VirtualKeyboardHandler
{
    /**
     * Checked for null before hide tasks are posted and before UI flag updates are passed on.
     */
    static KeyboardDialog dialog;
    public static boolean keyboardVisible;

    private static String currentText;
    private static boolean multiline;

    /**
     * -1 means no length limit; a LengthFilter is added only for values of 0 or more. An imeMode
     * of 0 selects single-line mode.
     */
    private static int maxLength = -1;
    private static int imeMode = 1;

    private static final InputFilter newlineFilter = new NewlineFilter();

    public static native String getFontPath(String fontName);
    public static native void inputTextChanged(String input);
    public static native void inputSelectionChanged(int start, int end);
    public static native void inputKeyboardDismissed();
    public static native void inputOkPressed();
    public static native void keyboardSizeChanged(float width, float height);

    @SuppressWarnings("unused")
    public static void showKeyboard()
    {
        // Shows the keyboard again with the multiline flag and text from the last two-argument
        // call. Before any such call these are false and null.
        showKeyboard(multiline, currentText);
    }
    
    public static void showKeyboard(boolean multiline, String initialText)
    {
        GameApp app = GameApp.getInstance();
        VirtualKeyboardHandler.multiline = multiline;
        // Both values are stored before the task is posted, so the no-argument overload can replay
        // them. A null GameApp instance throws NullPointerException on the post.
        VirtualKeyboardHandler.currentText = initialText;

        app.runOnUiThread(new KeyboardShowTask(app, multiline, initialText));
    }

    protected static void hideKeyboardDialog(boolean sendTextBackToGame, boolean keyboardDismissed)
    {
        if (dialog != null)
        {
            GameApp app = GameApp.getInstance();
            app.runOnUiThread(new KeyboardHideTask(sendTextBackToGame, keyboardDismissed));
        }

        // keyboardVisible is cleared at once, before the posted hide task runs, and even when no
        // dialog exists.
        keyboardVisible = false;
    }

    @SuppressWarnings("unused")
    public static void hideKeyboard()
    {
        hideKeyboardDialog(false, true);
    }

    @SuppressWarnings("unused")
    public static void setText(byte[] input)
    {
        String text = null;

        try
        {
            // A null byte array throws NullPointerException here. The text is passed to
            // KeyboardDialog only when decoding succeeds.
            text = new String(input, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
            GameApp.debuggerException(ex);
            return;
        }

        KeyboardDialog.setText(text);
    }

    public static void setMaxTextLength(int maxLength, int imeMode)
    {
        boolean singlelineMode = imeMode == 0;
        // For example, maxLength 20 with imeMode 0 gives two filters, LengthFilter first and then
        // newlineFilter. maxLength -1 with imeMode 1 gives an empty array.
        int filterCount = (singlelineMode ? 1 : 0) + (maxLength >= 0 ? 1 : 0);

        VirtualKeyboardHandler.maxLength = maxLength;
        VirtualKeyboardHandler.imeMode = imeMode;

        // The base options turn off the extract UI and fullscreen editing and set the action key
        // to Done.
        int imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                         EditorInfo.IME_FLAG_NO_FULLSCREEN |
                         EditorInfo.IME_ACTION_DONE;

        InputFilter[] filters = new InputFilter[filterCount];

        int index = 0;

        if (maxLength >= 0)
        {
            filters[index++] = new InputFilter.LengthFilter(maxLength);
        }

        if (singlelineMode)
        {
            filters[index++] = newlineFilter;

            // Single-line mode also sets the force-ASCII IME flag.
            imeOptions |= EditorInfo.IME_FLAG_FORCE_ASCII;
        }

        KeyboardDialog.setFilters(filters);
        KeyboardDialog.setImeOptions(imeOptions);
    }

    public static void updateUIFlags()
    {
        if (dialog != null)
        {
            dialog.updateUIFlags();
        }
    }

    @SuppressWarnings("unused")
    public static float getKeyboardSize(int screenHeight)
    {
        return KeyboardDialog.getKeyboardSize(screenHeight);
    }
}
