package com.google.android.gms.tasks;

/**
 * Stand-in for the game services' task success listener (the services are not rebuilt): a() takes
 * the result of a task that succeeded.
 */
public interface e<TResult>
{
  void a(TResult result);
}
