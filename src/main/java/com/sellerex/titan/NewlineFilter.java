package com.sellerex.titan;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops line breaks from typed or pasted text; the single-line mode of VirtualKeyboardHandler.
 */
class NewlineFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        StringBuilder kept = null;
        for (int i = start; i < end; i++)
        {
            char c = source.charAt(i);
            if (c == '\n' || c == '\r')
            {
                if (kept == null)
                {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            }
            else if (kept != null)
            {
                kept.append(c);
            }
        }
        // null keeps the source as it is
        return kept;
    }
}
