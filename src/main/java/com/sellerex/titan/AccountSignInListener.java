/*
 * Listener for a Google sign-in account task that passes the task's account to
 * GoogleServiceClient.onAccountSignedIn for this client, but only when task.b() is true and
 * task.d() is non-null.
 */
package com.sellerex.titan;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

class AccountSignInListener implements com.google.android.gms.tasks.c<GoogleSignInAccount>
{
    final GoogleServiceClient client;

    AccountSignInListener(GoogleServiceClient client)
    {
        this.client = client;
    }

    @Override
    public final void a(com.google.android.gms.tasks.g<GoogleSignInAccount> task)
    {
        if (task.b() && task.d() != null)
        {
            GoogleServiceClient.onAccountSignedIn(client, task.d());
        }
        else
        {
            // In every other case task.e() is called and its result is dropped, and the client
            // gets no sign-in callback from this listener.
            task.e();
        }
    }
}
