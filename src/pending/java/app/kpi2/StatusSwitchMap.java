/*
 * Fills a table indexed by StatusType ordinal. Ordinals 1 to 9 map to themselves and ordinal 0
 * maps to 10.
 */
package app.kpi2;

import status.StatusType;

/**
 * Maps StatusType ordinals to switch case indices.
 */
public abstract class StatusSwitchMap {

    public static final int[] SWITCH_MAP = new int[StatusType.values().length];

    static {
        SWITCH_MAP[1] = 1;
        SWITCH_MAP[2] = 2;
        SWITCH_MAP[3] = 3;
        SWITCH_MAP[4] = 4;
        SWITCH_MAP[5] = 5;
        SWITCH_MAP[6] = 6;
        SWITCH_MAP[7] = 7;
        SWITCH_MAP[8] = 8;
        SWITCH_MAP[9] = 9;
        // Any ordinal not set here keeps the array default of 0.
        SWITCH_MAP[0] = 10;
    }
}
