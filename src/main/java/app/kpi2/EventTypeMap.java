/*
 * Holds a fixed lookup table that turns a call state number, read at index state minus one, into a
 * small case number for switch statements elsewhere in this package; any index not set here stays
 * 0 and so reaches a default branch.
 */
package app.kpi2;


// Maps call state ordinals to the switch cases used by SystemAppVoiceKpiProvider
public abstract class EventTypeMap {
    /**
     * Example: state 9 reads index 8 and gives case 3, state 4 gives case 1, state 6 gives case 6;
     * a state below 1 or above 10 falls outside the ten slots and throws.
     */
    public static final int[] indexMap = new int[10];

    static {
        try {
            indexMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[7] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            indexMap[8] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            indexMap[1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            indexMap[2] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            indexMap[5] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            indexMap[9] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
