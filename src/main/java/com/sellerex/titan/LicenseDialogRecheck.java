/*
 * Dialog button handler that dismisses the dialog and then posts an AccessRecheckTask on
 * GoogleAppLicensing's handler. The task runs 1000 ms later and checks access again.
 */
package com.sellerex.titan;

import android.content.DialogInterface;

class LicenseDialogRecheck implements DialogInterface.OnClickListener
{
    final GoogleAppLicensing licensing;

    LicenseDialogRecheck(GoogleAppLicensing licensing)
    {
        this.licensing = licensing;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        GoogleAppLicensing.getHandler().postDelayed(new AccessRecheckTask(this), 1000L);
    }
}
