package com.android.billingclient.api;

/**
 * Stand-in for the billing library's consume listener (billing can't be had here).
 */
public interface g
{
    void a(e result, String purchaseToken);
}
