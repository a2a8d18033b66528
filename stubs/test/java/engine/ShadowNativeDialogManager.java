package engine;

import com.sellerex.titan.NativeDialogManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the engine's side of NativeDialogManager's native: records each call in EngineLog. */
@Implements(NativeDialogManager.class)
public class ShadowNativeDialogManager
{
  @Implementation protected void onButtonPressed(int dialogId, int button) { EngineLog.record("NativeDialogManager", "onButtonPressed", dialogId, button); }
}
