/*
 * Shared constants for the context menu. Sizes are plain floats, and text metrics are longs built
 * with TextUnits. Other files read them directly, for example ItemSpacing and Weight in the
 * divider.
 */
package app.ui.chip;

import font.FontThickness;

import org.jetbrains.annotations.NotNull;

import ui.AlignmentPresets;
import ui.AlignmentRule;

import unit.TextUnits;

public final class ContextMenuDefaults {
    public static final float WidthMin;
    public static final float WidthMax;
    public static final float ItemHeight;
    public static final float Elevation;
    public static final float CornerSize;
    @NotNull
    public static final AlignmentRule.Axis LabelAlignment;
    public static final int LabelTextAlign;
    public static final float PaddingHorizontal;
    public static final float PaddingVertical;
    public static final float IconSize;
    public static final float Weight;
    public static final float ItemSpacing;
    public static final long FontSize;
    @NotNull
    public static final FontThickness LabelFontWeight;
    public static final long LineHeight;
    public static final long LetterSpacing;

    static {
        // Minimum and maximum widths bound the menu between 112 and 280 units.
        WidthMin = 112;
        WidthMax = 280;
        ItemHeight = 48;
        Elevation = 3;
        CornerSize = 4;
        LabelAlignment = AlignmentPresets.Values.axisDefault;
        LabelTextAlign = 5;
        PaddingHorizontal = 12;
        PaddingVertical = 8;
        IconSize = 24;
        Weight = 1;
        // ItemSpacing reuses PaddingVertical, so changing the padding to 10 also changes the
        // spacing to 10.
        ItemSpacing = PaddingVertical;
        // Font size 14 and line height 20 are built with TextUnits.fromInt, while letter spacing
        // uses TextUnits.create with a packed type value and 0.1.
        FontSize = TextUnits.fromInt(14);
        LabelFontWeight = FontThickness.medium;
        LineHeight = TextUnits.fromInt(20);
        LetterSpacing = TextUnits.create(4294967296L, 0.1F);
    }
}
