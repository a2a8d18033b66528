/*
 * Runs the camera's auto-focus only when settings.e is set and the current focus mode is auto or
 * macro. a() clears the stopped flag b and calls d(). d() starts autoFocus unless one is already
 * pending (flag c). A failed call queues message g two seconds later through c(). d's run also
 * clears c and calls c(). b() sets b, drops queued messages and cancels focus.
 */
package com.journeyapps.barcodescanner.a;

import android.hardware.Camera;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;

public final class a
{
  private static final String a = "a";
  // Focus modes in which an auto-focus cycle can be triggered
  private static final Collection<String> h = new ArrayList<>(2);
  private final Camera e;
  private final boolean d;
  boolean c;
  private boolean b;
  int g = 1;
  
  private final Handler.Callback i = new b(this);
  private final Camera.AutoFocusCallback j = new c(this);
  Handler f = new Handler(i);
  
  static
  {
    h.add("auto");
    h.add("macro");
  }
  
  static boolean access$800(a manager, boolean value)
  {
    manager.c = false;
    return false;
  }
  
  public a(Camera camera, n settings)
  {
    this.e = camera;
    String focusMode = camera.getParameters().getFocusMode();
    d = ((settings.e) && (h.contains(focusMode)));
    a();
  }
  
  final synchronized void c()
  {
    // The hasMessages check keeps at most one message g queued, so repeated failures don't stack
    // retries.
    if ((!b) && (!this.f.hasMessages(g)))
    {
      Handler handler = this.f;
      handler.sendMessageDelayed(handler.obtainMessage(g), 2000L);
    }
  }
  
  public final void a()
  {
    b = false;
    d();
  }
  
  final void d()
  {
    if ((d) && (!b) && (!c)) {
      try
      {
        this.e.autoFocus(j);
        c = true;
      }
      catch (RuntimeException ex)
      {
        c();
      }
    }
  }
  
  public final void b()
  {
    b = true;
    c = false;
    f.removeMessages(g);
    if (d) {
      try
      {
        this.e.cancelAutoFocus();
      }
      catch (RuntimeException ex) {}
    }
  }
}
