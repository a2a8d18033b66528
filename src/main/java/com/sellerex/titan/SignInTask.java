/*
 * Runnable that calls target.signIn with the interactive flag captured at construction, so a
 * sign-in can be posted and run later.
 */
package com.sellerex.titan;

class SignInTask implements Runnable
{
    final GoogleServiceClient client;
    final GoogleServiceClient target;
    final boolean interactive;

    SignInTask(GoogleServiceClient client, GoogleServiceClient target, boolean interactive)
    {
        this.client = client;
        this.target = target;
        this.interactive = interactive;
    }

    @Override
    public void run()
    {
        target.signIn(interactive);
    }
}
