package engine;

import com.sellerex.titan.VirtualKeyboardHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's side of the text keyboard: records each call; the font it names is a font file of
 * this machine (FontLoader leaves the field's typeface as it is when the file isn't there).
 */
@Implements(VirtualKeyboardHandler.class)
public class ShadowVirtualKeyboardHandler
{
  @Implementation
  protected static String getFontPath(String fontName)
  {
    EngineLog.record("VirtualKeyboardHandler", "getFontPath", fontName);
    return "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
  }

  @Implementation
  protected static void inputTextChanged(String input)
  {
    EngineLog.record("VirtualKeyboardHandler", "inputTextChanged", input);
  }

  @Implementation
  protected static void inputSelectionChanged(int start, int end)
  {
    EngineLog.record("VirtualKeyboardHandler", "inputSelectionChanged", start, end);
  }

  @Implementation
  protected static void inputKeyboardDismissed()
  {
    EngineLog.record("VirtualKeyboardHandler", "inputKeyboardDismissed");
  }

  @Implementation
  protected static void inputOkPressed()
  {
    EngineLog.record("VirtualKeyboardHandler", "inputOkPressed");
  }

  @Implementation
  protected static void keyboardSizeChanged(float width, float height)
  {
    EngineLog.record("VirtualKeyboardHandler", "keyboardSizeChanged", width, height);
  }
}
