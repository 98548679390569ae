/*
 * Static arrays of attribute resource ids, grouped into a main set, an alternate set and an extra
 * set.
 */
package app.nav;

public final class StyleableAttrs {
    public static final int[] attrs = new int[]{16842755, 2130968582, 2130969090, 2130969091, 2130971521};

    public static final int[] attrsAlt = new int[]{2130970293};

    public static final int[] attrsExtra = new int[]{2130969347};
}
