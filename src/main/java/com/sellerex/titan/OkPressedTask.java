/*
 * Runnable that reports a keyboard OK press to native code through
 * VirtualKeyboardHandler.inputOkPressed.
 */
package com.sellerex.titan;

class OkPressedTask implements Runnable
{
    final KeyboardOkClickListener parent;

    OkPressedTask(KeyboardOkClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
