package com.sellerex.titan;

/**
 * The app's licence check.
 */
public class GoogleAppLicensing
{
}
