/*
 * Runnable that calls signOut on the target client when it runs, so a sign-out can be posted for
 * later.
 */
package com.sellerex.titan;

class SignOutTask implements Runnable
{
    final GoogleServiceClient owner;
    final GoogleServiceClient target;

    SignOutTask(GoogleServiceClient client, GoogleServiceClient target)
    {
        this.owner = client;
        this.target = target;
    }

    @Override
    public void run()
    {
        target.signOut();
    }
}
