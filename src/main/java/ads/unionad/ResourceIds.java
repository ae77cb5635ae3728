/*
 * Holds fixed Android resource ids for one layout, one string and one style, each stored in a
 * static field of its own nested class when that class loads.
 */
package ads.unionad;

public final class ResourceIds {

  public static final class LayoutIds {
    public static int layoutResId;

    static {
      layoutResId = 2131492892;
    }
  }

  public static final class StringIds {
    public static int stringResId;

    static {
      stringResId = 2131755186;
    }
  }

  public static final class StyleIds {
    public static int styleResId;

    static {
      styleResId = 2131886081;
    }
  }
}
