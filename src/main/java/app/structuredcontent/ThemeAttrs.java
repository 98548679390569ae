/*
 * Three attribute id arrays; styleAttrs and themeAttrs hold the same single identifier.
 */
package app.structuredcontent;

public final class ThemeAttrs {
   public static final int[] styleAttrs = new int[]{2130969325};
   public static final int[] themeAttrs = new int[]{2130969325};
   public static final int[] pairedAttrs = new int[]{2130968661, 2130968662};
}
