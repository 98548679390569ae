/*
 * Immutable paragraph-style value holding one flag, includeFontPadding. equals, hashCode and
 * toString all depend on that flag alone, so two styles built with different second constructor
 * arguments compare equal and report the same default emoji match.
 */
package app.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlatformParagraphStyle {

    /**
     * Built through the no-argument constructor, so its includeFontPadding is false.
     */
    @NotNull
    public static final PlatformParagraphStyle DEFAULT = new PlatformParagraphStyle();
    public final boolean includeFontPadding;

    public PlatformParagraphStyle(
            boolean includeFontPadding
    ){
        this.includeFontPadding = includeFontPadding;
    }

    // The emoji support match is not stored; only the default one is reported.
    public PlatformParagraphStyle(boolean includeFontPadding, int emojiSupportMatch) {
        this.includeFontPadding = includeFontPadding;
    }

    public PlatformParagraphStyle(){
        this(false, 0);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle style = (PlatformParagraphStyle) obj;
        return this.includeFontPadding == style.includeFontPadding;
    }

    @Override
    public final int hashCode() {
        // The constant 0 term keeps the hash independent of the dropped argument: false gives 1237
        // * 31 + 0 = 38347, and true gives 1231 * 31 = 38161.
        return (Boolean.hashCode(this.includeFontPadding) * 31) + Integer.hashCode(0);
    }

    @Override
    @NotNull
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=EmojiSupportMatch.Default)";
    }
}
