package com.google.android.play.core.install;

/**
 * Stand-in for the app store library's install state (the store is not rebuilt): the install status
 * of an update, 11 downloaded, 4 installed.
 */
public class a_2
{
    final int status;

    public a_2(int status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        return "InstallState{installStatus=" + status + "}";
    }
}
