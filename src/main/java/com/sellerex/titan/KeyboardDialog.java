/*
 * Shows a full-screen, transparent text-entry dialog with one single-line edit text and an action
 * button. Static callers can set its text, input filters and IME options whether or not a dialog
 * exists. The most recently constructed dialog is kept in currentDialog until its onStop. Settings
 * made while none exists wait in the pending fields and are applied in onCreate. getKeyboardSize
 * reads the on-screen keyboard height from that dialog's visible window frame.
 */
package com.sellerex.titan;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class KeyboardDialog
extends Dialog
{
  final KeyboardEditText editText;
  final Button actionButton;
  final BackKeyRelativeLayout rootLayout;
  Typeface typeface;
  /**
   * Never cleared, so the last IME options also apply to every later dialog; the default 0 applies
   * until one is set.
   */
  private static int pendingImeOptions;
  private static InputFilter[] pendingFilters;
  static String pendingText;
  final GameApp app;
  static KeyboardDialog currentDialog;
  final int screenWidth;
  private static final Rect visibleFrame = new Rect();
  private static final AtomicInteger nextViewId = new AtomicInteger(1);
  
  public KeyboardDialog(GameApp gameApp)
  {
    super(gameApp, R.style.KeyboardDialog);
    app = gameApp;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    editText = new KeyboardEditText(gameApp);
    actionButton = new Button(gameApp);
    rootLayout = new BackKeyRelativeLayout(gameApp);
    Point size = new Point();
    gameApp.getWindowManager().getDefaultDisplay().getSize(size);
    screenWidth = size.x;
    currentDialog = this;
  }
  
  public static float getKeyboardSize(int screenHeight)
  {
    // Returns 0 unless VirtualKeyboardHandler.keyboardVisible is set and a current dialog with its
    // edit text exists.
    if ((VirtualKeyboardHandler.keyboardVisible) && (currentDialog != null) && (currentDialog.editText != null))
    {
      Rect frame = visibleFrame;
      currentDialog.editText.getWindowVisibleDisplayFrame(frame);
      // Screen height minus visible frame height plus the edit text's height, e.g. 1920 - (1100 -
      // 0) + 120 = 940 pixels; a negative result is returned as 0.
      float size = screenHeight - (frame.bottom - frame.top) + currentDialog.editText.getHeight();
      return size < 0.0F ? 0.0F : size;
    }
    return 0.0F;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    typeface = editText.getTypeface();
    editText.setFocusable(true);
    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
    editText.setSingleLine();
    rootLayout.setOnTouchListener(new KeyboardTouchListener(this));
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
    {
      // View.generateViewId() is not available before API 17
      // Below API 17, ids come from a compare-and-set loop. Values run from 1 to 16777215 and then
      // wrap to 1; a lost race retries.
      for (;;)
      {
        int id = nextViewId.get();
        int next = id + 1;
        if (next > 16777215) {
          next = 1;
        }
        if (nextViewId.compareAndSet(id, next))
        {
          actionButton.setId(id);
          break;
        }
      }
    }
    else {
      actionButton.setId(View.generateViewId());
    }
    
    actionButton.setOnClickListener(new KeyboardOkClickListener(this));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
    rootLayout.addView(actionButton);
    
    rootLayout.addView(editText);
    rootLayout.setFitsSystemWindows(true);
    setContentView(rootLayout, layoutParams);
    // Pending text and filters are applied once and then cleared, so only this dialog receives
    // them.
    if (pendingText != null)
    {
      editText.setText(pendingText);
      pendingText = null;
    }
    if (pendingFilters != null)
    {
      editText.setFilters(pendingFilters);
      pendingFilters = null;
    }
    editText.setImeOptions(pendingImeOptions);
    updateUIFlags();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // Dropping pendingText here discards text that was waiting, while filters and IME options
    // carry over to the next dialog.
    pendingText = null;
    currentDialog = null;
  }
  
  public void updateUIFlags()
  {
    // With no dim and a transparent background, whatever is behind stays visible. The window is
    // stretched to fill the screen, and translucent system bars are requested only on API 19 and
    // up.
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  static int dpToPx(int dp)
  {
    GameApp.getInstance().getResources();
    // Rounds to the nearest pixel using the system display density, e.g. 10 dp at density 2.75 is
    // 27.5 + 0.5 = 28 px.
    return (int)(dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
  }
  
  static void setText(String text)
  {
    // With a current dialog, the text is posted to the UI thread, but if no GameApp instance
    // exists it is neither applied nor stored. With no dialog, it waits for the next onCreate.
    if (currentDialog != null)
    {
      if (GameApp.getInstance() != null) {
        GameApp.getInstance().runOnUiThread(new KeyboardTextSetter(text));
      }
    }
    else {
      pendingText = text;
    }
  }
  
  static void setFilters(InputFilter[] filters)
  {
    // Stored even when applied directly, so a dialog created later also gets these filters until
    // its onCreate clears them.
    pendingFilters = filters;
    if ((currentDialog != null) && (currentDialog.editText != null)) {
      currentDialog.editText.setFilters(filters);
    }
  }
  
  public static void setImeOptions(int imeOptions)
  {
    pendingImeOptions = imeOptions;
    if ((currentDialog != null) && (currentDialog.editText != null)) {
      currentDialog.editText.setImeOptions(imeOptions);
    }
  }
}
