/*
 * Holds six public int arrays of fixed identifiers and no logic. Each array lists its values in
 * ascending numeric order. Some values recur across arrays, such as 16843173 in themeAttrs and
 * dividerAttrs, and 2130969317 in paddingAttrs and itemAttrs.
 */
package styleable;

public final class StyleableAttrs {
  public static final int[] themeAttrs = {
          16843173, 16843551, 16844359, 2130968637, 2130969975
  };

  public static final int[] paddingAttrs = {
          2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318
  };

  public static final int[] textAppearanceAttrs = {
          16844082, 16844083, 16844095, 16844143, 16844144, 2130969309, 2130969319, 2130969322, 2130969323, 2130971712
  };

  public static final int[] itemAttrs = {
          2130969317, 2130969318, 2130969322
  };

  public static final int[] layoutAttrs = {
          16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
  };

  public static final int[] dividerAttrs = {
          16843173, 16844052
  };
}
