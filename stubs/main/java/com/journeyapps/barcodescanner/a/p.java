package com.journeyapps.barcodescanner.a;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the barcode-scanner library's camera thread: one thread that runs the camera steps in
 * order, started by the first open and quit when the last open instance closes.
 */
public final class p
{
  private static p instance;
  /** Lock for the open count. */
  final Object b = new Object();
  /** Open camera instances. */
  int a;
  Handler c;
  private HandlerThread d;

  public static synchronized p a()
  {
    if (instance == null)
    {
      instance = new p();
    }
    return instance;
  }

  /** Runs the task on the camera thread; the thread must have been opened by b(Runnable). */
  final void a(Runnable task)
  {
    synchronized (b)
    {
      if (c == null)
      {
        if (a <= 0)
        {
          throw new IllegalStateException("CameraThread is not open");
        }
        d = new HandlerThread("CameraThread");
        d.start();
        c = new Handler(d.getLooper());
      }
      c.post(task);
    }
  }

  /** Counts one more open instance and runs its open task. */
  final void b(Runnable task)
  {
    synchronized (b)
    {
      a++;
      a(task);
    }
  }

  /** Quits the thread once no instance is open. */
  final void b()
  {
    synchronized (b)
    {
      if (d != null)
      {
        d.quitSafely();
        d = null;
        c = null;
      }
    }
  }
}
