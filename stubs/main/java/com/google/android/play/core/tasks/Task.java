package com.google.android.play.core.tasks;

/**
 * Stand-in for the app store library's task (the store is not rebuilt): its answer is there at once,
 * and a success listener hears it as soon as it is added.
 */
public class Task
{
    private final Object result;

    public Task(Object result)
    {
        this.result = result;
    }

    public Task a(b listener)
    {
        listener.a(result);
        return this;
    }
}
