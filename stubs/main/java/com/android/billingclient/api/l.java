package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's product-details listener (billing can't be had here).
 */
public interface l
{
    void a(e result, List<j> details);
}
