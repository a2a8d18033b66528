/*
 * Manages one camera's lifecycle as four Runnables handed to the executor g: i opens, j
 * configures, k starts the preview and l closes. Failures come back as zxing_camera_error messages
 * on the Handler c. Field h marks an open request and e a finished close. b() and c() throw
 * IllegalStateException before a() or after d().
 */
package com.journeyapps.barcodescanner.a;

import android.content.Context;
import android.os.Handler;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.ad;
import com.journeyapps.barcodescanner.af;

public class e
{
  static final String f;
  public o a;
  public Handler c;
  public r d;
  boolean h = false;
  public boolean e = true;
  private n j = new n();
  private Runnable k = new i(this);
  private Runnable l = new j(this);
  private Runnable m = new k(this);
  private Runnable n = new l(this);
  p g;
  public m b;
  private Handler i;
  
  static
  {
    f = "e";
  }
  
  static boolean access$800(e instance, boolean value)
  {
    instance.e = true;
    return true;
  }
  
  public e(Context context)
  {
    af.a();
    g = p.a();
    b = new m(context);
    b.f = j;
    i = new Handler();
  }
  
  public final void a(n settings)
  {
    // Settings are ignored once a() has run, because the open task reads them from b.f.
    if (!h)
    {
      j = settings;
      b.f = settings;
    }
  }
  
  public final void a()
  {
    af.a();
    h = true;
    e = false;
    g.b(k);
  }
  
  public final void b()
  {
    af.a();
    f();
    g.a(l);
  }
  
  public final void c()
  {
    af.a();
    f();
    g.a(m);
  }
  
  public final void a(boolean enabled)
  {
    af.a();
    if (h) {
      g.a(new f(this, enabled));
    }
  }
  
  public final void d()
  {
    af.a();
    if (h) {
      g.a(n);
    } else {
      // Closing an instance that was never opened marks it closed at once, since no close task
      // will run to set e.
      e = true;
    }
    h = false;
  }
  
  public final void a(u callback)
  {
    i.post(new g(this, callback));
  }
  
  private void f()
  {
    if (!h) {
      throw new IllegalStateException("CameraInstance is not open");
    }
  }
  
  static void access$1400(e instance, Exception error)
  {
    Handler handler = instance.c;
    if (handler != null) {
      handler.obtainMessage(R.id.zxing_camera_error, error).sendToTarget();
    }
  }
  
  static ad access$1500(e instance)
  {
    m manager = instance.b;
    return manager.h == null ? null : manager.a() ? manager.h.a() : manager.h;
  }
}
