/*
 * Dialog button handler that finishes the activity returned by GoogleAppLicensing.getActivity for
 * this licensing instance, ending that screen.
 */
package com.sellerex.titan;

import android.content.DialogInterface;

class LicenseExitListener implements DialogInterface.OnClickListener
{
    final GoogleAppLicensing licensing;

    LicenseExitListener(GoogleAppLicensing licensing)
    {
        this.licensing = licensing;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        GoogleAppLicensing.getActivity(licensing).finish();
    }
}
