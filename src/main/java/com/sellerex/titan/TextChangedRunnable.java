/*
 * Runnable that passes the full current text of the field to
 * VirtualKeyboardHandler.inputTextChanged when run.
 */
package com.sellerex.titan;

class TextChangedRunnable implements Runnable{
    final KeyboardTextWatcher watcher;
    final String text;

    TextChangedRunnable(KeyboardTextWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public void run() {
        VirtualKeyboardHandler.inputTextChanged(this.text);
    }
}
