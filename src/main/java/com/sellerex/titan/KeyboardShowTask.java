package com.sellerex.titan;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * Runs on the UI thread: opens the KeyboardDialog (or brings back the one open on this GameApp), focuses its field
 * and shows the soft keyboard. Text that setText left pending while no dialog was open wins over
 * the initial text.
 */
class KeyboardShowTask implements Runnable
{
    static final String FONT_NAME = "keyboard";

    final GameApp app;
    final boolean multiline;
    final String text;

    KeyboardShowTask(GameApp app, boolean multiline, String text)
    {
        this.app = app;
        this.multiline = multiline;
        this.text = text;
    }

    @Override
    public void run()
    {
        KeyboardDialog dialog = VirtualKeyboardHandler.dialog;
        if (dialog == null || dialog.app != app)
        {
            if (KeyboardDialog.pendingText == null)
            {
                KeyboardDialog.pendingText = text;
            }
            dialog = new KeyboardDialog(app);
            VirtualKeyboardHandler.dialog = dialog;
            dialog.show();
            layOut(dialog);
            if (multiline)
            {
                dialog.editText.setSingleLine(false);
            }
            dialog.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardSizeListener(dialog));
            app.runOnView(new FontLoadTask(dialog, FONT_NAME));
        }
        VirtualKeyboardHandler.keyboardVisible = true;
        KeyboardEditText editText = dialog.editText;
        editText.requestFocus();
        editText.setSelection(editText.length());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The field sits at the bottom, above the soft keyboard, with the OK button on its right.
     */
    private static void layOut(KeyboardDialog dialog)
    {
        int padding = KeyboardDialog.dpToPx(10);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dialog.actionButton.setLayoutParams(buttonParams);
        dialog.actionButton.setText(android.R.string.ok);
        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fieldParams.addRule(RelativeLayout.LEFT_OF, dialog.actionButton.getId());
        dialog.editText.setLayoutParams(fieldParams);
        dialog.editText.setBackgroundColor(Color.WHITE);
        dialog.editText.setTextColor(Color.BLACK);
        dialog.editText.setPadding(padding, padding, padding, padding);
    }
}
