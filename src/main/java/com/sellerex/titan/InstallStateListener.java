/*
 * Install-state listener that casts each update to a_2 and formats it as text. Any other type
 * throws ClassCastException.
 */
package com.sellerex.titan;

import com.google.android.play.core.install.a_2;

class InstallStateListener implements com.google.android.play.core.install.b
{
    @Override
    public final void a(Object installStateUpdate)
    {
        String message = "InstallState update: " + (a_2) installStateUpdate;
    }
}
