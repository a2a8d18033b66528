/*
 * Runnable that passes the code-point start and end of a selection to
 * VirtualKeyboardHandler.inputSelectionChanged when run.
 */
package com.sellerex.titan;

class SelectionChangedRunnable implements Runnable{
    final KeyboardEditText editText;
    final int start;
    final int end;

    SelectionChangedRunnable(KeyboardEditText editText, int start, int end) {
        this.editText = editText;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        VirtualKeyboardHandler.inputSelectionChanged(this.start, this.end);
    }
}
