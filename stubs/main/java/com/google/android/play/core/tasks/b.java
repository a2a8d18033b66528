package com.google.android.play.core.tasks;

/**
 * Stand-in for the app store library's success listener (the store is not rebuilt): hears a task's
 * result.
 */
public interface b
{
    void a(Object result);
}
