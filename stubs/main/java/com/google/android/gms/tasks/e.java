package com.google.android.gms.tasks;

/**
 * Stand-in for the game service's task-success listener (the service is not rebuilt): handed the
 * value of a task g that succeeded.
 */
public interface e
{
  void a(Object value);
}
