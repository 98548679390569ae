/*
 * Defines the Sosh color constants and builds two ExtendedColors palettes from them, one for light
 * mode and one for dark mode. Each palette combines a partly overridden Material Colors set, the
 * brand triple and grouped background, text, status, bot, action, capsule, switch and checkbox
 * colors. Most entries come from shared MutualColors values through .color, and the file-local
 * vals fill the Sosh-specific slots. Kotlin initializes a file's top-level properties in textual
 * order, so the constants must stay above the palettes that read them. The JvmName annotation
 * gives Java callers the class name ColorKt instead of the default ColorKtKt.
 */
@file:JvmName("ColorKt")

package com.orange.ob1.compose.ui.theme.sosh

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.ui.theme.extended.ActionColors
import com.orange.ob1.compose.ui.theme.extended.BackgroundColors
import com.orange.ob1.compose.ui.theme.extended.BotColors
import com.orange.ob1.compose.ui.theme.extended.BrandColors
import com.orange.ob1.compose.ui.theme.extended.CapsuleColors
import com.orange.ob1.compose.ui.theme.extended.CheckboxColors
import com.orange.ob1.compose.ui.theme.extended.ExtendedColors
import com.orange.ob1.compose.ui.theme.extended.MutualColors
import com.orange.ob1.compose.ui.theme.extended.StatusColors
import com.orange.ob1.compose.ui.theme.extended.SwitchColors
import com.orange.ob1.compose.ui.theme.extended.TextColors

/**
 * Besides its BrandColors slot, lightPrimaryColor fills four ActionColors entries (5, 6, 12 and
 * 13) and two CheckboxColors entries (1 and 4) of the light palette, so changing it recolors all
 * of them together.
 */
val lightPrimaryColor = Color(0xFFEB0450)
/**
 * Also reused as the twelfth BackgroundColors entry of the light palette.
 */
val lightSecondPrimaryColor = Color(0xFFFFE500)
/**
 * Also the thirteenth light BackgroundColors entry and the last light TextColors entry.
 * DarkModeSoshColors reads it as its thirteenth BackgroundColors entry too, so a change here also
 * shows in dark mode.
 */
val lightThirdPrimaryColor = Color(0xFF017ACD)
/**
 * The three dark brand values share one literal but are separate vals, so each can change on its
 * own. darkPrimaryColor fills four dark ActionColors entries (5, 6, 12 and 13), two CheckboxColors
 * entries (1 and 4) and the seventeenth BackgroundColors entry.
 */
val darkPrimaryColor = Color(0xFF4EC1D0)
val darkSecondPrimaryColor = Color(0xFF4EC1D0)
val darkThirdPrimaryColor = Color(0xFF4EC1D0)
/**
 * Fills dark BackgroundColors entries 1, 7, 8 and 16.
 */
val darkBlackReduced = Color(0xFF1A2228)
/**
 * Used only for the first and fifth BotColors entries of the dark palette.
 */
val darkOnBlackReduced = Color(0xFF18363F)
/**
 * Holds the same value as darkFunctionnalBackground but is a separate val that feeds only the dark
 * customWarning field. The warning color can therefore move away from the functional background
 * without touching any other slot.
 */
val darkCustomWarning = Color(0xFF1C2831)
/**
 * The most reused dark constant: all four reduced* fields, all four StatusColors entries,
 * BackgroundColors entries 2, 14, 18 and 22, the third BotColors entry and CapsuleColors entries 6
 * and 9. Changing it shifts every dark status and reduced color at once.
 */
val darkFunctionnalBackground = Color(0xFF1C2831)
/**
 * An alias, not a new literal: it reads darkSecondPrimaryColor at initialization, so it must stay
 * declared below it. It supplies both the second BrandColors entry and the last TextColors entry
 * of the dark palette.
 */
val darkTextSignature = darkSecondPrimaryColor

/**
 * The material set starts from lightColors and overrides only primary, surface and onPrimary;
 * every other Material color keeps the lightColors default. The top-level fields are named, but
 * every nested group is filled positionally with Color arguments. A reordered or inserted
 * parameter in those classes would therefore shift colors without a compile error. The fifth
 * TextColors entry is GRAY_555 copied with alpha 0.5f, which keeps its RGB at half opacity. The
 * literal 0xFFF9F8F0 appears twice, as customWarning and as the fifteenth background, and each
 * copy changes independently.
 */
val LightModeSoshColors =
    ExtendedColors(
        material =
            lightColors(
                primary = MutualColors.LIGHT_WHITE.color,
                surface = MutualColors.LIGHT_BLACK.color,
                onPrimary = MutualColors.LIGHT_BLACK.color,
            ),
        brand =
            BrandColors(
                lightPrimaryColor,
                lightSecondPrimaryColor,
                lightThirdPrimaryColor,
            ),
        gray1 = MutualColors.GRAY_333.color,
        gray2 = MutualColors.DARK_WHITE.color,
        gray3 = MutualColors.GRAY_555.color,
        gray4 = MutualColors.GRAY_CCC.color,
        darkGray = MutualColors.BLACK_141414.color,
        green = MutualColors.GREEN.color,
        blue = MutualColors.BLUE.color,
        red = MutualColors.RED.color,
        yellow = MutualColors.YELLOW.color,
        reducedGreen = MutualColors.REDUCED_GREEN.color,
        reducedBlue = MutualColors.REDUCED_BLUE.color,
        reducedRed = MutualColors.REDUCED_RED.color,
        reducedYellow = MutualColors.REDUCED_YELLOW.color,
        onPressedItem = MutualColors.DARK_WHITE.color,
        defaultBorderColor = MutualColors.GRAY_CCC.color,
        defaultDisabled = MutualColors.GRAY_CCC.color,
        onPressedOnItem = MutualColors.LIGHT_WHITE.color,
        onDisabledItem = MutualColors.GRAY_555.color,
        onLightCheckedItem = MutualColors.LIGHT_BLACK.color,
        onTertiary = MutualColors.LIGHT_WHITE.color,
        customWarning = Color(0xFFF9F8F0),
        divider = MutualColors.GRAY_CCC.color,
        backgroundColors =
            BackgroundColors(
                MutualColors.LIGHT_WHITE.color,
                MutualColors.DARK_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_BLACK.color,
                lightSecondPrimaryColor,
                lightThirdPrimaryColor,
                MutualColors.DARK_WHITE.color,
                Color(0xFFF9F8F0),
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                // functionnal: the palette's functional background (lastFunctionalBackground), as in OEM (a grey under the default text)
                MutualColors.DARK_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
            ),
        textColors =
            TextColors(
                MutualColors.LIGHT_BLACK.color,
                MutualColors.GRAY_555.color,
                MutualColors.GRAY_CCC.color,
                MutualColors.GRAY_555.color,
                MutualColors.GRAY_555.color.copy(alpha = 0.5f),
                lightThirdPrimaryColor,
            ),
        statusColors =
            StatusColors(
                MutualColors.REDUCED_GREEN.color,
                MutualColors.REDUCED_BLUE.color,
                MutualColors.REDUCED_YELLOW.color,
                MutualColors.REDUCED_RED.color,
            ),
        botColors =
            BotColors(
                MutualColors.GRAY_333.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.DARK_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
            ),
        actionColors =
            ActionColors(
                MutualColors.LIGHT_BLACK.color,
                Color.Transparent,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                lightPrimaryColor,
                lightPrimaryColor,
                MutualColors.LIGHT_BLACK.color,
                Color.Transparent,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                lightPrimaryColor,
                lightPrimaryColor,
                MutualColors.GRAY_CCC.color,
                Color.Transparent,
                MutualColors.GRAY_CCC.color,
            ),
        capsuleColors =
            CapsuleColors(
                MutualColors.GREEN.color,
                MutualColors.RED.color,
                MutualColors.YELLOW.color,
                MutualColors.DARK_WHITE.color,
                MutualColors.GRAY_555.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.GRAY_333.color,
                MutualColors.GRAY_CCC.color,
                MutualColors.GRAY_555.color,
            ),
        switchColors =
            SwitchColors(
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.GRAY_CCC.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_BLACK.color,
                MutualColors.LIGHT_BLACK.color,
            ),
        checkboxColors =
            CheckboxColors(
                lightPrimaryColor,
                MutualColors.GRAY_CCC.color,
                Color.Transparent,
                lightPrimaryColor,
                Color.Transparent,
                MutualColors.GRAY_CCC.color,
                MutualColors.LIGHT_WHITE.color,
                MutualColors.LIGHT_WHITE.color,
            ),
    )

/**
 * Sets the same named fields as LightModeSoshColors, with the material set built from darkColors
 * and the same three overrides. gray4, defaultBorderColor and defaultDisabled move from GRAY_CCC
 * to GRAY_444, and divider moves to GRAY_555. All four reduced* fields collapse to
 * darkFunctionnalBackground, while green, blue, red and yellow stay as in light mode.
 * CapsuleColors switches to the DARK_GREEN, DARK_RED and DARK_YELLOW variants. The half-alpha
 * GRAY_555 text entry is kept unchanged from light mode.
 */
val DarkModeSoshColors =
    ExtendedColors(
        material =
            darkColors(
                primary = MutualColors.BLACK_141414.color,
                surface = MutualColors.DARK_WHITE.color,
                onPrimary = MutualColors.DARK_WHITE.color,
            ),
        brand =
            BrandColors(
                darkPrimaryColor,
                darkTextSignature,
                darkThirdPrimaryColor,
            ),
        gray1 = MutualColors.GRAY_333.color,
        gray2 = MutualColors.DARK_WHITE.color,
        gray3 = MutualColors.GRAY_555.color,
        gray4 = MutualColors.GRAY_444.color,
        darkGray = MutualColors.BLACK_141414.color,
        green = MutualColors.GREEN.color,
        blue = MutualColors.BLUE.color,
        red = MutualColors.RED.color,
        yellow = MutualColors.YELLOW.color,
        reducedGreen = darkFunctionnalBackground,
        reducedBlue = darkFunctionnalBackground,
        reducedRed = darkFunctionnalBackground,
        reducedYellow = darkFunctionnalBackground,
        onPressedItem = MutualColors.BLACK_141414.color,
        defaultBorderColor = MutualColors.GRAY_444.color,
        defaultDisabled = MutualColors.GRAY_444.color,
        onPressedOnItem = MutualColors.BLACK_141414.color,
        onDisabledItem = MutualColors.GRAY_555.color,
        onLightCheckedItem = MutualColors.BLACK_141414.color,
        onTertiary = MutualColors.DARK_WHITE.color,
        customWarning = darkCustomWarning,
        divider = MutualColors.GRAY_555.color,
        backgroundColors =
            BackgroundColors(
                darkBlackReduced,
                darkFunctionnalBackground,
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                MutualColors.BLACK_141414.color,
                MutualColors.DARK_WHITE.color,
                darkBlackReduced,
                darkBlackReduced,
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                lightThirdPrimaryColor,
                darkFunctionnalBackground,
                MutualColors.DARK_WHITE.color,
                darkBlackReduced,
                darkPrimaryColor,
                // functionnal: the palette's functional background (lastFunctionalBackground), as in OEM (a grey under the default text)
                darkFunctionnalBackground,
                MutualColors.DARK_WHITE.color,
                MutualColors.DARK_DIALOG_BG.color,
                MutualColors.DARK_WHITE.color,
                darkFunctionnalBackground,
            ),
        textColors =
            TextColors(
                MutualColors.DARK_WHITE.color,
                MutualColors.GRAY_BBBB.color,
                MutualColors.GRAY_444.color,
                MutualColors.GRAY_BBBB.color,
                MutualColors.GRAY_555.color.copy(alpha = 0.5f),
                darkTextSignature,
            ),
        statusColors =
            StatusColors(
                darkFunctionnalBackground,
                darkFunctionnalBackground,
                darkFunctionnalBackground,
                darkFunctionnalBackground,
            ),
        botColors =
            BotColors(
                darkOnBlackReduced,
                MutualColors.DARK_WHITE.color,
                darkFunctionnalBackground,
                MutualColors.DARK_WHITE.color,
                darkOnBlackReduced,
                MutualColors.DARK_WHITE.color,
            ),
        actionColors =
            ActionColors(
                MutualColors.DARK_WHITE.color,
                Color.Transparent,
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                darkPrimaryColor,
                darkPrimaryColor,
                MutualColors.BLACK_141414.color,
                Color.Transparent,
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                MutualColors.BLACK_141414.color,
                darkPrimaryColor,
                darkPrimaryColor,
                MutualColors.GRAY_444.color,
                Color.Transparent,
                MutualColors.GRAY_444.color,
            ),
        capsuleColors =
            CapsuleColors(
                MutualColors.DARK_GREEN.color,
                MutualColors.DARK_RED.color,
                MutualColors.DARK_YELLOW.color,
                MutualColors.GRAY_444.color,
                MutualColors.GRAY_555.color,
                darkFunctionnalBackground,
                MutualColors.BLACK_141414.color,
                MutualColors.BLACK_141414.color,
                darkFunctionnalBackground,
                MutualColors.GRAY_444.color,
                MutualColors.GRAY_555.color,
            ),
        switchColors =
            SwitchColors(
                MutualColors.DARK_WHITE.color,
                MutualColors.BLACK_141414.color,
                MutualColors.GRAY_555.color,
                MutualColors.BLACK_141414.color,
                MutualColors.BLACK_141414.color,
                MutualColors.DARK_WHITE.color,
            ),
        checkboxColors =
            CheckboxColors(
                darkPrimaryColor,
                MutualColors.GRAY_444.color,
                Color.Transparent,
                darkPrimaryColor,
                Color.Transparent,
                MutualColors.GRAY_444.color,
                MutualColors.DARK_WHITE.color,
                MutualColors.DARK_WHITE.color,
            ),
    )
