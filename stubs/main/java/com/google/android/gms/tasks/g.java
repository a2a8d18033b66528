package com.google.android.gms.tasks;

/**
 * Stand-in for the game service's task (the service is not rebuilt): an already finished task that
 * holds a value or the exception it failed with, and tells listeners at once.
 */
public class g<T>
{
  private final T value;
  private final Exception exception;

  public g(T value, Exception exception)
  {
    this.value = value;
    this.exception = exception;
  }

  /** Whether the task succeeded. */
  public boolean b()
  {
    return exception == null;
  }

  /** The task's value; null when it failed. */
  public T d()
  {
    return value;
  }

  /** The exception the task failed with; null when it succeeded. */
  public Exception e()
  {
    return exception;
  }

  public g<T> addOnCompleteListener(c<T> listener)
  {
    listener.a(this);
    return this;
  }

  public g<T> addOnSuccessListener(e listener)
  {
    if (b())
    {
      listener.a(value);
    }
    return this;
  }
}
