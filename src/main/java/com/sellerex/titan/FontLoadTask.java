/*
 * Runnable that maps a font name to a TTF path through native getFontPath and loads it with
 * FontLoader. If that yields a Typeface, it posts a TypefaceApplier to the UI thread to apply it
 * to the keyboard dialog.
 */
package com.sellerex.titan;

import android.graphics.Typeface;

class FontLoadTask implements Runnable
{
    final KeyboardDialog dialog;
    final String fontName;

    FontLoadTask(KeyboardDialog dialog, String fontName)
    {
        this.dialog = dialog;
        this.fontName = fontName;
    }

    @Override
    public void run()
    {
        String ttfPath = VirtualKeyboardHandler.getFontPath(fontName);

        // A null, empty or whitespace-only path ends the task and leaves the dialog's font as it
        // was.
        if (ttfPath != null && ttfPath.trim().length() > 0)
        {
            Typeface typeface = FontLoader.loadTypeface(dialog.app, ttfPath);

            // If the load fails and returns null, nothing is posted to the UI thread.
            if (typeface != null)
            {
                dialog.app.runOnUiThread(new TypefaceApplier(this, typeface));
            }
        }
    }
}
