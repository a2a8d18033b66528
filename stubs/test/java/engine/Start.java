package engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sellerex.clashquest.GameApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity under Robolectric with the engine's stand-in, lets the
 * main thread run, and prints the engine log. With -Dshot=FILE.png it also saves the window.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
  @Test
  public void start() throws Exception
  {
    ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class).setup();
    GameApp app = controller.get();
    shadowOf(app.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    System.out.println("GameApp started: " + !app.isStopped() + ", finishing: " + app.isFinishing());
    System.out.println("Engine log:");
    for (String call : EngineLog.snapshot()) System.out.println("  " + call);
    String shot = System.getProperty("shot");
    if (shot != null)
    {
      View root = app.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream(shot))
      {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + shot);
    }
  }
}
