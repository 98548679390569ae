/*
 * Holds two read-only character sets built with Kotlin's setOf: four operator symbols and the at
 * sign.
 */
package app.audio;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class MaskingSymbols {
    @NotNull
    public static final Set<Character> operatorSymbols = SetsKt.setOf('+', '*', '#', '/');

    @NotNull
    public static final Set<Character> atSymbols = SetsKt.setOf('@');
}
