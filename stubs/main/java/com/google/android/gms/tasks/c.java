package com.google.android.gms.tasks;

/**
 * Stand-in for the game service's task-completion listener (the service is not rebuilt): told when
 * a task g ends, successful or not.
 */
public interface c<T>
{
  void a(g<T> task);
}
