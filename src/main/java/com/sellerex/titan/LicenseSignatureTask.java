/*
 * Runnable that passes the type and value captured at construction, unchanged, to
 * GoogleAppLicensing.licenseSignatureReceived when it runs.
 */
package com.sellerex.titan;

class LicenseSignatureTask implements Runnable
{
    final GoogleAppLicensing licensing;
    final String type;
    final String value;

    LicenseSignatureTask(GoogleAppLicensing licensing, String type, String value)
    {
        this.licensing = licensing;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run()
    {
        GoogleAppLicensing.licenseSignatureReceived(type, value);
    }
}
