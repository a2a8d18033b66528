/*
 * Builds the game activity under Robolectric and checks that it becomes the instance that
 * com.sellerex.titan.GameApp.getInstance() returns, that it is not stopped after setup, and that a
 * Runnable passed to runOnView has run once the main looper is drained.
 */
package com.sellerex.clashquest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest
{
  @Test
  public void startsAndRunsOnView()
  {
    GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
    assertSame(app, com.sellerex.titan.GameApp.getInstance());
    assertFalse(app.isStopped());
    AtomicBoolean ran = new AtomicBoolean();
    app.runOnView(() -> ran.set(true));
    shadowOf(app.getMainLooper()).idle();
    assertTrue(ran.get());
  }
}
