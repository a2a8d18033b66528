package com.journeyapps.barcodescanner.a;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the barcode-scanner library's auto-focus handler: the retry message starts the next
 * focus cycle.
 */
final class b
  implements Handler.Callback
{
  final a a_4;

  b(a manager)
  {
    a_4 = manager;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    if (message.what != a_4.g)
    {
      return false;
    }
    a_4.d();
    return true;
  }
}
