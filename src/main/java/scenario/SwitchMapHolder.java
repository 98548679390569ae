/*
 * Table from KpiMode ordinal to switch case number: ordinal 0 maps to 1, ordinal 2 maps to 2, and
 * the others stay 0.
 */
package scenario;

import app.test.KpiMode;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$mode$KpiMode = new int[KpiMode.values().length];

    static {
        try {
            $SwitchMap$mode$KpiMode[0] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$mode$KpiMode[2] = 2;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
