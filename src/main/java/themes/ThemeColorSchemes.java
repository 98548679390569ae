/*
 * Builds two fixed AppColors palettes, one light and one dark, once in the static initializer when
 * the class is first initialized, and exposes both as shared static fields. Both are filled
 * positionally from two shared base values, design-system palette getters and literal colors. Each
 * argument's place in the long list therefore decides which slot it fills. The two lists follow
 * mostly the same pattern and differ in a few slots, such as backgrounds and grays.
 */
package themes;

import com.orange.ob1.compose.ui.theme.extended.MutualColors;
import com.orange.ob1.compose.ui.theme.oem.ColorKt;

import org.jetbrains.annotations.NotNull;

import app.theme2.AppColors;
import graphics.ColorValue2;

/**
 * The class has only static state, so a throw from any palette getter during initialization
 * surfaces as ExceptionInInitializerError on first use, and later uses of the class then fail with
 * NoClassDefFoundError.
 */
public final class ThemeColorSchemes {
    /**
     * Light palette; because the field is static final, it is built once and every reader shares
     * the same instance.
     */
    @NotNull
    public static final AppColors lightScheme;
    /**
     * Dark palette; it shares the base values and most of its argument layout with lightScheme.
     */
    @NotNull
    public static final AppColors darkScheme;

    static {
        // The two base values are read once and reused in many slots of both palettes, so a change
        // in ColorValue2 moves all those slots together.
        long colorBase1 = ColorValue2.base;
        long colorBase2 = ColorValue2.onBase;
        // AppColors takes its colors as one positional list. Inserting or dropping an argument
        // shifts every later value into a different slot, and because most of them have the same
        // long type, this can compile without error. The four trailing ints are literals and match
        // those of darkScheme except the second.
        lightScheme = new AppColors(colorBase1, colorBase2, colorBase1, colorBase2,
                ColorKt.getLightPrimaryColor(), ColorKt.getLightGray2(),
                androidx.compose.ui.graphics.ColorKt.Color(4294954251L), colorBase1, androidx.compose.ui.graphics.ColorKt.Color(4294243572L),
                androidx.compose.ui.graphics.ColorKt.Color(4293523711L),
                androidx.compose.ui.graphics.ColorKt.Color(4294954251L), ColorKt.getLightGray4(), colorBase1,
                androidx.compose.ui.graphics.ColorKt.Color(2566914048L),
                ColorKt.getLightModeOEMColors().getGray4(),
                ColorKt.getLightModeOEMColors().getGray3(),
                0L, 0L, 0L, 0L, 0L, 0L,
                androidx.compose.ui.graphics.ColorKt.Color(4294932736L),
                0L, 0L, 0L,
                ColorKt.getLightModeOEMColors().getBrand().getPrimary(),
                ColorKt.getDarkModeOEMColors().getTextColors().getDefault(),
                colorBase2, 0L, 0L, 0L,
                ColorKt.getDarkModeOEMColors().getBrand().getPrimary(),
                0L, 0L, 0L,
                ColorKt.getLightModeOEMColors().getBrand().getPrimary(),
                colorBase2, colorBase2, colorBase1, colorBase2,
                com.orange.ob1.compose.ui.theme.sosh.ColorKt.getLightModeSoshColors()
                        .getTextColors().getDefault(), colorBase2, 0L, 0L, 0L, colorBase1,
                colorBase1, 0L, 0L, 0L, colorBase2, ColorValue2.highlight, 0L, 0L, 0L, ColorValue2.highlight,
                colorBase2,
                0L, 0L, 0L, colorBase1, colorBase2, 0L, 0L, 0L, colorBase1, colorBase2, 0L, 0L,
                0L, colorBase1, colorBase2, 0L, 0L, 0L,
                ColorKt.getLightModeOEMColors().getGray4(),
                colorBase1, 0L, 0L, 0L, colorBase1, ColorValue2.highlight, 0L, 0L, 0L,
                ColorValue2.highlight, colorBase2, 0L, 0L, 0L, colorBase2, colorBase2, 0L, 0L, 0L,
                colorBase2, colorBase2, 0L, 0L, 0L, colorBase2,
                502793476,
                -415645577,
                969831324, 231);
        // Differs from lightScheme in several slots. The third takes the dark functional
        // background instead of the first base value, the sixth takes GRAY_333 instead of the
        // light gray, and the two OEM grays that follow the literal colors come from the dark-mode
        // palette. The second trailing int also differs.
        darkScheme = new AppColors(colorBase1, colorBase2,
                ColorKt.getDarkFunctionnalBackground(), colorBase2,
                ColorKt.getLightPrimaryColor(),
                MutualColors.GRAY_333.getColor(), androidx.compose.ui.graphics.ColorKt.Color(4284238080L), colorBase1,
                androidx.compose.ui.graphics.ColorKt.Color(4283782485L),
                ColorKt.getDarkFunctionnalBackground(), androidx.compose.ui.graphics.ColorKt.Color(4284238080L),
                ColorKt.getLightGray4(),
                androidx.compose.ui.graphics.ColorKt.Color(4280756007L), androidx.compose.ui.graphics.ColorKt.Color(2566914048L),
                ColorKt.getDarkModeOEMColors().getGray4(),
                ColorKt.getDarkModeOEMColors().getGray3(),
                0L, 0L, 0L, 0L, 0L, 0L,
                androidx.compose.ui.graphics.ColorKt.Color(4294932736L),
                0L, 0L, 0L,
                ColorKt.getDarkModeOEMColors().getBrand().getPrimary(),
                ColorKt.getDarkModeOEMColors().getTextColors().getDefault(),
                colorBase2, 0L, 0L, 0L,
                ColorKt.getDarkModeOEMColors().getBrand().getPrimary(),
                0L, 0L, 0L,
                ColorKt.getDarkModeOEMColors().getBrand().getPrimary(),
                colorBase2, 0L, 0L, 0L,
                ColorKt.getDarkModeOEMColors().getTextColors().getDefault(), colorBase2,
                0L, 0L, 0L, ColorKt.getLightModeOEMColors().getGray4(),
                colorBase1, 0L, 0L, 0L, colorBase1, ColorValue2.highlight, 0L, 0L, 0L, ColorValue2.highlight,
                colorBase2,
                0L, 0L, 0L, colorBase2, colorBase2, 0L, 0L, 0L, colorBase2, colorBase2, 0L, 0L,
                0L, colorBase2, colorBase2, 0L, 0L, 0L,
                ColorKt.getLightModeOEMColors().getGray4(),
                colorBase1, 0L, 0L, 0L, colorBase1, ColorValue2.highlight, 0L, 0L, 0L,
                ColorValue2.highlight, colorBase2, 0L, 0L, 0L, colorBase2, colorBase2, 0L, 0L, 0L,
                colorBase2, colorBase2, 0L, 0L, 0L, colorBase2,
                502793476,
                -415641993,
                969831324, 231);
    }
}
