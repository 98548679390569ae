/*
 * Holds sixteen int constants, in ascending order, in one public static array for other code to
 * read.
 */
package app.antispam;

public final class AttrIds {
    public static final int[] attributeIds = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969310,
        2130969322,
        2130971525,
        2130971596,
    };
}
