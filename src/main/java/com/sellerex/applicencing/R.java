package com.sellerex.applicencing;

public final class R
{
  public static final class string
  {
    public static final int allow = 2131755037;
    public static final int title = 2131755278;
    
    private string() {}
  }
}
