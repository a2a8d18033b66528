/*
 * Completion listener that calls GoogleServiceClient.onSignedOut for its client when the sign-out
 * task completes. It does not look at the task's result.
 */
package com.sellerex.titan;

class SignOutListener implements com.google.android.gms.tasks.c<Void>
{
    final GoogleServiceClient client;

    SignOutListener(GoogleServiceClient client)
    {
        this.client = client;
    }

    @Override
    public final void a(com.google.android.gms.tasks.g<Void> task)
    {
        GoogleServiceClient.onSignedOut(client);
    }
}
