/*
 * TextWatcher that posts the new text through GameApp.runOnView after each edit. Nothing is posted
 * when the text equals what it was before the edit, or when the field's suppressTextEvents flag is
 * set.
 */
package com.sellerex.titan;

import android.text.Editable;
import android.text.TextWatcher;

class KeyboardTextWatcher implements TextWatcher{
    final KeyboardEditText editText;

    private String lastText;

    KeyboardTextWatcher(KeyboardEditText editText) {
        this.editText = editText;
        this.lastText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if(!text.equals(this.lastText)) {
            if(!this.editText.suppressTextEvents) {
                GameApp.getInstance().runOnView(new TextChangedRunnable(this, text));
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // This snapshot is taken before each edit and compared in afterTextChanged, so replacing
        // "ab" with "ab" posts nothing.
        this.lastText = sequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
