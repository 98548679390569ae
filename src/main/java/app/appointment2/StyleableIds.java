/*
 * Holds a single-entry attribute id array in the form obtainStyledAttributes expects.
 */
package app.appointment2;

public final class StyleableIds {
    public static final int[] styleableAttrs = new int[]{
        2130969325
    };
}
