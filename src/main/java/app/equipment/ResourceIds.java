/*
 * Holds two public int arrays of consecutive values, two and four long.
 */
package app.equipment;

public final class ResourceIds {

    public static final int[] twoIds = {2130971748, 2130971749};

    public static final int[] fourIds = {2130971128, 2130971129, 2130971130, 2130971131};
}
