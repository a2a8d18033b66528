/*
 * Runnable that replaces the whole text of the current keyboard dialog's field. When there is no
 * dialog or no field yet, it stores the text in KeyboardDialog.pendingText instead.
 */
package com.sellerex.titan;

import android.text.Editable;

class KeyboardTextSetter implements Runnable{
    final String text;

    KeyboardTextSetter(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        if(KeyboardDialog.currentDialog != null && KeyboardDialog.currentDialog.editText != null) {
            KeyboardEditText editText = KeyboardDialog.currentDialog.editText;
            // The flag is raised only for the duration of the replace, so the watcher does not
            // report this text as a user edit.
            editText.suppressTextEvents = true;
            Editable editable = editText.getEditableText();
            editable.replace(0, editable.length(), this.text);
            editText.suppressTextEvents = false;
        } else {
            // Queue text for when dialog is available
            KeyboardDialog.pendingText = this.text;
        }
    }
}
