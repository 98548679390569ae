/*
 * Fills an int array, sized to the number of StateType constants, with case numbers. Indexes 1
 * through 6 map to themselves and index 0 maps to 7, while any further slots stay 0 and match no
 * case.
 */
package app.kpi2;

import app.state.StateType;

/**
 * Switch table mapping {@link StateType} ordinals to case labels.
 */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$state$StateType = new int[StateType.values().length];

    static {
        // Each write has its own try, so a NoSuchFieldError on one entry leaves the remaining
        // entries to be filled.
        try {
            $SwitchMap$app$state$StateType[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[5] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[6] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$state$StateType[0] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
