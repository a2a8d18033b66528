/*
 * Binder stub for IGuardService whose getStatus returns the static GuardService.deviceStatus()
 * result to remote callers.
 */
package com.sellerex.titan;

class GuardServiceBinder extends IGuardService.Stub
{
    final GuardService service;

    GuardServiceBinder(GuardService service)
    {
        this.service = service;
    }

    @Override
    public int getStatus()
    {
        return GuardService.deviceStatus();
    }
}
