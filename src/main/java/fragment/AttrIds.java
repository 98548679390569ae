/*
 * Holds three public static int arrays of one constant each, all set once in the static
 * initializer.
 */
package fragment;

public final class AttrIds {
   public static final int[] attrsFirst;
   public static final int[] attrsSecond;
   public static final int[] attrsThird;

   static {
      attrsFirst = new int[]{16842755};
      attrsSecond = new int[]{16842755};
      attrsThird = new int[]{2130969109};
   }
}
