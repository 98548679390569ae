/*
 * Holds a fixed array of integer attribute identifiers, exposed as a single shared public static
 * array.
 */
package attrs;

public final class StyleableAttrs {
  public static final int[] attrs = new int[]{
      16842948,
      16842987,
      16842993,
      2130969261,
      2130969262,
      2130969263,
      2130969264,
      2130969265,
      2130969993,
      2130971293,
      2130971412,
      2130971430
  };
}
