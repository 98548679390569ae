/*
 * Holds four static int arrays. The first three contain the same single value, and the last
 * contains four consecutive values.
 */
package ui.attributes;

public final class Attrs {

    public static final int[] iconAttrs = {
        2130969325
    };

    public static final int[] textAttrs = {
        2130969325
    };

    public static final int[] tintAttrs = {
        2130969325
    };

    public static final int[] stateAttrs = {
        2130971256,
        2130971257,
        2130971258,
        2130971259
    };

}
