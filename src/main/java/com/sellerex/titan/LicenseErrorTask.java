/*
 * Runnable that reports an error code to GoogleAppLicensing.licenseSignatureReceived. The type is
 * "applicationError" and the value is the code in decimal text; for example, code 3 is sent as
 * "3".
 */
package com.sellerex.titan;

class LicenseErrorTask implements Runnable
{
    final GoogleAppLicensing licensing;
    final int errorCode;

    LicenseErrorTask(GoogleAppLicensing licensing, int errorCode)
    {
        this.licensing = licensing;
        this.errorCode = errorCode;
    }

    @Override
    public void run()
    {
        GoogleAppLicensing.licenseSignatureReceived("applicationError", Integer.toString(errorCode));
    }
}
