/*
 * Holds a static int table with one slot per ConnectionState constant, filled once when the class
 * loads. Slots 1 through 4 are set to their own index, each in its own try block that swallows
 * NoSuchFieldError, and every other slot stays 0.
 */
package app.kpi2;

import network.ConnectionState;

public abstract class ConnectionStateMapping {

    // Lookup table used by switches over ConnectionState
    public static final int[] $SwitchMap$network$ConnectionState = new int[ConnectionState.values().length];

    static {
        try {
            ConnectionState state = ConnectionState.UNKNOWN;
            $SwitchMap$network$ConnectionState[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ConnectionState state = ConnectionState.UNKNOWN;
            $SwitchMap$network$ConnectionState[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ConnectionState state = ConnectionState.UNKNOWN;
            $SwitchMap$network$ConnectionState[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ConnectionState state = ConnectionState.UNKNOWN;
            $SwitchMap$network$ConnectionState[4] = 4;
        } catch (NoSuchFieldError e) {
        }
    }

}
