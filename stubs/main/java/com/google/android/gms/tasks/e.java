package com.google.android.gms.tasks;

/**
 * Stand-in for the game services' task success listener: a() takes the task's result.
 */
public interface e<TResult>
{
  void a(TResult result);
}
