/*
 * Two public static int arrays are exposed as shared constants. Nothing in this code reads or
 * changes their values.
 */
package app.resources3;

public final class AttrIds {

    public static final int[] appAttrs = {2130968632, 2130968985, 2130968986, 2130971073, 2130971304, 2130971305, 2130971729};
    public static final int[] androidAttrs = {16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130970000, 2130970001, 2130970002, 2130970059, 2130970072, 2130970073, 2130970074};
}
