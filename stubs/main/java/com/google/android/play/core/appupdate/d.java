package com.google.android.play.core.appupdate;

/**
 * Stand-in for the app store library's update options (the store is not rebuilt): the update type,
 * 0 flexible, 1 immediate. Made by d.a(type).a().
 */
public class d
{
    final int type;

    d(int type)
    {
        this.type = type;
    }

    public static Builder a(int type)
    {
        return new Builder(type);
    }

    public static class Builder
    {
        private final int type;

        Builder(int type)
        {
            this.type = type;
        }

        public d a()
        {
            return new d(type);
        }
    }
}
