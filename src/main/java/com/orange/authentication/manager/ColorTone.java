/*
 * Declares two plain tone constants, WHITE and GREY, with no attached data.
 */
package com.orange.authentication.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColorTone {
    WHITE,
    GREY;

    private static final EnumEntries<ColorTone> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
