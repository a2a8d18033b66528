/*
 * Dialog button handler that finishes the activity returned by GoogleAppLicensing.getActivity for
 * this licensing instance. It does not run another check.
 */
package com.sellerex.titan;

import android.content.DialogInterface;

class LicenseDismissListener implements DialogInterface.OnClickListener
{
    final GoogleAppLicensing licensing;

    LicenseDismissListener(GoogleAppLicensing licensing)
    {
        this.licensing = licensing;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        GoogleAppLicensing.getActivity(licensing).finish();
    }
}
