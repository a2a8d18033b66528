/*
 * Runnable that sets a typeface on the edit text of the FontLoadTask's dialog. The dialog and its
 * editText must both be non-null when it runs.
 */
package com.sellerex.titan;

import android.graphics.Typeface;

class TypefaceApplier implements Runnable{
    final FontLoadTask owner;
    final Typeface typeface;

    TypefaceApplier(FontLoadTask task, Typeface typeface) {
        this.owner = task;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        this.owner.dialog.editText.setTypeface(this.typeface);
    }
}
