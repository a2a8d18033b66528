/*
 * Runnable that reports the input's OK press to VirtualKeyboardHandler when run.
 */
package com.sellerex.titan;

class InputOkRunnable implements Runnable{
    @Override
    public void run() {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
