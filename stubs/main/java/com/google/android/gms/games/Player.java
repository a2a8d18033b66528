package com.google.android.gms.games;

/**
 * Stand-in for the game service's player (the service is not rebuilt): c() the player's id, b() the
 * display name, g() the icon's URL and m() the title, which the stand-in's players have none of.
 */
public class Player
{
  private final String id;
  private final String name;

  public Player(String id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public String c()
  {
    return id;
  }

  public String b()
  {
    return name;
  }

  public String g()
  {
    return null;
  }

  public String m()
  {
    return null;
  }
}
