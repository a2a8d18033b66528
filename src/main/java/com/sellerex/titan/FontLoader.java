package com.sellerex.titan;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * Loads the typeface for the keyboard's field from a font file, or from the app's assets when the
 * path names no file. Returns null when the font can't be loaded.
 */
class FontLoader
{
    static Typeface loadTypeface(Context context, String path)
    {
        try
        {
            return new File(path).isFile() ? Typeface.createFromFile(path) : Typeface.createFromAsset(context.getAssets(), path);
        }
        catch (RuntimeException ex)
        {
            GameApp.debuggerException(ex);
            return null;
        }
    }
}
