/*
 * Clears the focus manager's pending flag, then queues its next attempt via c().
 */
package com.journeyapps.barcodescanner.a;

class d
  implements Runnable
{
  final c a_4;
  
  d(c callback)
  {
    a_4 = callback;
  }
  
  @Override
  public void run()
  {
    a.access$800(a_4.a_4, false);
    a_4.a_4.c();
  }
}
