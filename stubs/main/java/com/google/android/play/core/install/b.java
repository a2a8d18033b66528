package com.google.android.play.core.install;

/**
 * Stand-in for the app store library's install-state listener (the store is not rebuilt): told each
 * install state a_2 of an update.
 */
public interface b
{
    void a(Object state);
}
