package theme;

/**
 * Holder for an array of attribute resource ids.
 */
public final class ThemeAttributes {

    /**
     * Attribute resource ids.
     */
    public static final int[] attributeIds = new int[]{
            2130969078,
            2130969079,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969084,
            2130969085
    };
}
