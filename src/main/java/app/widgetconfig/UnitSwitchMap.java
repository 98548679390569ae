/*
 * Builds, once at class load, a table indexed by unit ordinal that gives switch code a case number
 * per unit; units not listed keep 0.
 */
package app.widgetconfig;

import com.orange.care.conso.model.Unit;

/* Maps each consumption unit to its switch index. */
public final class UnitSwitchMap {
    public static final int[] $SwitchMap$com$orange$care$conso$model$Unit;

    static {
        int[] indexes = new int[Unit.values().length];
        // Each entry is guarded alone, so a constant missing from the enum at run time just leaves
        // its slot at 0.
        try {
            indexes[Unit.CURRENCY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexes[Unit.TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexes[Unit.VOLUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexes[Unit.SMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexes[Unit.MMS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$orange$care$conso$model$Unit = indexes;
    }
}
