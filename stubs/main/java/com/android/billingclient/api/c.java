package com.android.billingclient.api;

/**
 * Stand-in for the billing library's connection-state listener (billing can't be had here).
 */
public interface c
{
    /** The connection is set up, or failed with the result's code. */
    void a(e result);

    /** The connection was lost. */
    void a();
}
