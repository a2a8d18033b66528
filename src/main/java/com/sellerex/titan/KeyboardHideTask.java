package com.sellerex.titan;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the KeyboardDialog on the UI thread, then tells the engine on the game view: the final
 * text when sendTextBackToGame, and the dismissal when keyboardDismissed.
 */
class KeyboardHideTask implements Runnable
{
    final boolean sendTextBackToGame;
    final boolean keyboardDismissed;
    // null while the dialog is still to be closed; the text it held once it is
    private final String finalText;

    KeyboardHideTask(boolean sendTextBackToGame, boolean keyboardDismissed)
    {
        this(sendTextBackToGame, keyboardDismissed, null);
    }

    private KeyboardHideTask(boolean sendTextBackToGame, boolean keyboardDismissed, String finalText)
    {
        this.sendTextBackToGame = sendTextBackToGame;
        this.keyboardDismissed = keyboardDismissed;
        this.finalText = finalText;
    }

    @Override
    public void run()
    {
        if (finalText != null)
        {
            if (sendTextBackToGame)
            {
                VirtualKeyboardHandler.inputTextChanged(finalText);
            }
            if (keyboardDismissed)
            {
                VirtualKeyboardHandler.inputKeyboardDismissed();
            }
            return;
        }
        KeyboardDialog dialog = VirtualKeyboardHandler.dialog;
        if (dialog == null)
        {
            return;
        }
        VirtualKeyboardHandler.dialog = null;
        String text = dialog.editText.getText().toString();
        InputMethodManager imm = (InputMethodManager) dialog.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.editText.getWindowToken(), 0);
        dialog.dismiss();
        dialog.app.runOnView(new KeyboardHideTask(sendTextBackToGame, keyboardDismissed, text));
    }
}
