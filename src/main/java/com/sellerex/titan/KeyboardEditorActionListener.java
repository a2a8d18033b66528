package com.sellerex.titan;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The IME's action (done, or enter on a single line) takes the same path as the OK button.
 */
class KeyboardEditorActionListener implements TextView.OnEditorActionListener
{
    final KeyboardEditText editText;

    KeyboardEditorActionListener(KeyboardEditText editText)
    {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        GameApp.getInstance().runOnView(KeyboardEditText.okRunnable);
        return true;
    }
}
