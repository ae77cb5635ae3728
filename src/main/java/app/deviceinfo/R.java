package app.deviceinfo;

public final class R {
  public static final class Color {
    public static int a = 2131099747;
  }

  public static final class Drawable {
    public static int a = 2131230842;
  }

  public static final class Layout {
    public static int a = 2131558400;
  }

  public static final class StringRes {
    public static int a = 2131755187;

    public static int b = 2131755189;
  }

  public static final class Style {
    public static int a = 2131886085;
  }
}
