/*
 * Drives a camera instance under Robolectric against a shadow back camera, covering a run that
 * starts preview, one autofocus round, closing, and the errors raised when it is used before
 * opening or when no camera exists. A replacement handler on the main looper records each reply's
 * what and obj in two lists, in arrival order. settle() drains the camera's worker looper and then
 * the main looper, so queued camera work and the replies it posts have both run before anything is
 * checked.
 */
package com.journeyapps.barcodescanner.a;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.ad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraInstanceTest
{
  private final List<Integer> messages = new ArrayList<>();
  private final List<Object> payloads = new ArrayList<>();
  private Application context;

  @Before
  public void setUp()
  {
    context = RuntimeEnvironment.getApplication();
    // Reached through a static call, so its value outlives a single test; zeroing it before each
    // test keeps the tests independent.
    p.a().a = 0;
  }

  private void addBackCamera()
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    info.orientation = 90;
    ShadowCamera.addCameraInfo(0, info);
  }

  private e newInstance()
  {
    e instance = new e(context);
    // Swapped in after construction so every reply lands on the main looper and is recorded in
    // order; returning true marks each message as handled.
    instance.c = new Handler(Looper.getMainLooper(), message -> {
      messages.add(message.what);
      payloads.add(message.obj);
      return true;
    });
    instance.a = new o(new SurfaceView(context).getHolder());
    return instance;
  }

  private void settle(Duration cameraTime)
  {
    Handler thread = p.a().c;
    // When p.a().c is null there is no worker looper to advance, and only the main looper is
    // drained; idleFor moves that looper's clock forward, so delayed work due within cameraTime
    // also runs.
    if (thread != null) shadowOf(thread.getLooper()).idleFor(cameraTime);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void opensPreviewsFocusesAndCloses()
  {
    addBackCamera();
    e instance = newInstance();
    instance.a();
    instance.b();
    instance.c();
    settle(Duration.ZERO);
    Camera camera = instance.b.a;
    assertTrue(shadowOf(camera).isPreviewing());
    assertEquals(R.id.zxing_prewiew_size_ready, (int) messages.get(0));
    ad size = instance.b.h;
    // The first reply's payload must equal the value that instance.b.h.a() gives.
    assertEquals(size.a(), payloads.get(0));

    assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    a focus = instance.b.c;
    // A successful focus result does not set focus.c at once: it queues a delayed message with
    // what focus.g, and focus.c turns true only after the camera looper has advanced 2000 ms.
    shadowOf(camera).invokeAutoFocusCallback(true, camera);
    settle(Duration.ZERO);
    assertFalse(focus.c);
    assertTrue(focus.f.hasMessages(focus.g));
    settle(Duration.ofMillis(2000));
    assertTrue(focus.c);

    // Closing must also remove that queued focus message, which is checked next together with
    // release and the end of preview.
    instance.d();
    settle(Duration.ZERO);
    assertFalse(focus.f.hasMessages(focus.g));
    assertTrue(shadowOf(camera).isReleased());
    assertFalse(shadowOf(camera).isPreviewing());
    assertEquals(R.id.zxing_camera_closed, (int) messages.get(messages.size() - 1));
    assertTrue(instance.e);
  }

  @Test
  public void failuresReachTheHandler()
  {
    e instance = newInstance();
    try
    {
      // Calling this before the instance is open throws at once on the calling thread instead of
      // posting an error to the handler.
      instance.b();
      fail();
    }
    catch (IllegalStateException expected)
    {
      assertEquals("CameraInstance is not open", expected.getMessage());
    }
    // With no camera registered, the failure happens on the worker and arrives as an error reply
    // whose payload is the exception itself.
    ShadowCamera.clearCameraInfo();
    instance.a();
    settle(Duration.ZERO);
    assertEquals(R.id.zxing_camera_error, (int) messages.get(0));
    assertEquals("Failed to open camera", ((Exception) payloads.get(0)).getMessage());
  }
}
