/*
 * Holds one KpiMode value, set once in the constructor, next to a nested static int table that is
 * filled in that class's static initializer. The two are independent: the constructor never
 * touches the table, and the table is built only when EnumMapping is first initialized.
 */
package app.kpi2;

import app.test.KpiMode;

public final class ConfigHolder2 {
    /**
     * Stored as given, and never reassigned after construction.
     */
    public final KpiMode kpiMode;

    /** @noinspection UnusedDeclaration*/
    public abstract static class EnumMapping {
        /**
         * The reference is final but the array is public, so any caller can still change its slots
         * after the initializer runs.
         */
        public static final int[] valueMap;

        static {
            // The length is the ten codes. Slot n gets n + 1, e.g. slot 0 holds 1 and slot 9
            // holds 10. Any later slots stay 0.
            int[] iArr = new int[10];
            valueMap = iArr;
            // Each store has its own try, so a NoSuchFieldError in one store does not stop the
            // stores after it.
            try {
                iArr[0] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                valueMap[1] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                valueMap[2] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                valueMap[3] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                valueMap[4] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            try {
                valueMap[5] = 6;
            } catch (NoSuchFieldError unused6) {
            }
            try {
                valueMap[6] = 7;
            } catch (NoSuchFieldError unused7) {
            }
            try {
                valueMap[7] = 8;
            } catch (NoSuchFieldError unused8) {
            }
            try {
                valueMap[8] = 9;
            } catch (NoSuchFieldError unused9) {
            }
            try {
                valueMap[9] = 10;
            } catch (NoSuchFieldError unused10) {
            }
        }
    }

    /**
     * Null is not rejected here.
     */
    public ConfigHolder2(KpiMode kpiMode) {
        this.kpiMode = kpiMode;
    }
}
