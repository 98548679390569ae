/*
 * Shared constant arrays of integer resource IDs, one primary set and one secondary set.
 */
package app.resources4;

public final class ResourceIds {
    public static final int[] ATTRS_PRIMARY = {2130969974, 2130971452};
    public static final int[] ATTRS_SECONDARY = {16842931, 2130969994, 2130969995, 2130969997, 2130970049, 2130970061, 2130970062};
}
