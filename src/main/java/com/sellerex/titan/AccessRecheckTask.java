/*
 * Runnable that LicenseDialogRecheck posts after a delay to run the license check again through
 * GoogleAppLicensing.checkAccess.
 */
package com.sellerex.titan;

class AccessRecheckTask implements Runnable
{
    final LicenseDialogRecheck parentClick;

    AccessRecheckTask(LicenseDialogRecheck parent)
    {
        this.parentClick = parent;
    }

    @Override
    public void run()
    {
        GoogleAppLicensing.checkAccess();
    }
}
