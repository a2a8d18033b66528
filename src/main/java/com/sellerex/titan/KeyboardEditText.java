/*
 * EditText for the keyboard dialog that reports editor actions and text edits through its two
 * listeners. It also posts each selection change through GameApp.runOnView, with offsets counted
 * in code points rather than UTF-16 chars. The suppressTextEvents flag lets code that sets the
 * text stop the watcher from reporting it back.
 */
package com.sellerex.titan;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

class KeyboardEditText extends EditText {
	/**
	 * A single instance is shared by all fields and calls VirtualKeyboardHandler.inputOkPressed.
	 */
	static final Runnable okRunnable = new InputOkRunnable();

    /**
     * Raised by KeyboardTextSetter around a replace, so KeyboardTextWatcher does not post that
     * text.
     */
    boolean suppressTextEvents;

    public KeyboardEditText(Context context) {
        super(context);
		setOnEditorActionListener(new KeyboardEditorActionListener(this));
		addTextChangedListener(new KeyboardTextWatcher(this));
    }

	/**
	 * A surrogate pair counts as one: "a" followed by one emoji has length 3, and the loop counts
	 * 'a' (i 0 to 1) and then the emoji (i 1 to 3), giving 2.
	 */
	private static int countCodePoints(String s) {
		int charCount = s.length();
		int i = 0;
		int codePoints = 0;
		while (i < charCount) {
			codePoints++;
			i += Character.charCount(s.codePointAt(i));
		}
		return codePoints;
	}

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);

        GameApp app = GameApp.getInstance();
		Editable text = getText();

		// The selection offsets arrive as UTF-16 indexes and are turned into code-point indexes.
		// For an empty selection, end reuses the start count instead of counting again.
		int codePointStart = countCodePoints(text.subSequence(0, start).toString());
		int codePointEnd   = end == start ? codePointStart : countCodePoints(text.subSequence(0, end).toString());
		app.runOnView(new SelectionChangedRunnable(this, codePointStart, codePointEnd));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
			// The keyboard is shown again after window focus returns only if this field has focus
			// and the handler still marks the keyboard visible.
			if (hasFocus() && VirtualKeyboardHandler.keyboardVisible) {
                VirtualKeyboardHandler.showKeyboard();
            }
            GameApp app = GameApp.getInstance();
            // When getInstance returns null, focus handling and the UI flag update are skipped.
            if (app != null) {
                app.handleFocusGained();
                VirtualKeyboardHandler.updateUIFlags();
            }
        }
    }
}
