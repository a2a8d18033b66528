package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's purchase-update listener (billing can't be had here).
 */
public interface i
{
    void a(e result, List<h> purchases);
}
