/*
 * Static table sized to the number of StatusInfo.Type constants, whose first four positions are
 * set to 1 through 4 when the class loads, so a case number can be looked up by ordinal; any other
 * position stays 0.
 */
package app.kpi2;

import status.StatusInfo;

/**
 * Maps the {@link StatusInfo.Type} ordinals to switch indices.
 */
public abstract class SwitchMapHolder2 {

    public static final int[] $SwitchMap$status$StatusInfo$Type = new int[StatusInfo.Type.values().length];

    static {
        try {
            $SwitchMap$status$StatusInfo$Type[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$status$StatusInfo$Type[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$status$StatusInfo$Type[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$status$StatusInfo$Type[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
