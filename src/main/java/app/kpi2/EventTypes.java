/*
 * Exposes the OperatingMode constants as a Kotlin EnumEntries list, built once when the class
 * loads.
 */
package app.kpi2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import mode.OperatingMode;

public abstract class EventTypes {
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(OperatingMode.values());
}
