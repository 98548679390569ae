package com.orange.ob1.compose.ui.theme.extended

import annotations.Serializable2
import graphics.ColorValue2
import material.ColorScheme
import material.ColorSchemeFactory

/**
 * Defaults may only read parameters declared above them, so defaultBorderColor, textColors,
 * statusColors and actionColors must stay below gray4, gray3, material, the four hues and
 * defaultDisabled. These defaults are evaluated once, at construction: copy(gray4 = x) keeps the
 * old defaultBorderColor, because copy passes every current property value. The four reduced
 * colors have no default and must always be supplied.
 */
@Serializable2
data class ExtendedColors(
    val material: ColorScheme = ColorSchemeFactory.create(),
    // Graphic Elements Colors
    val transparent: ColorValue2 = ColorValue2.Transparent,
    val brand: BrandColors = BrandColors(ColorValue2.Unspecified, ColorValue2.Unspecified, ColorValue2.Unspecified),
    val gray1: ColorValue2 = ColorValue2.Unspecified,
    val gray2: ColorValue2 = ColorValue2.Unspecified,
    val gray3: ColorValue2 = ColorValue2.Unspecified,
    val gray4: ColorValue2 = ColorValue2.Unspecified,
    val darkGray: ColorValue2 = ColorValue2.Unspecified,
    val green: ColorValue2 = ColorValue2.Unspecified,
    val blue: ColorValue2 = ColorValue2.Unspecified,
    val red: ColorValue2 = ColorValue2.Unspecified,
    val yellow: ColorValue2 = ColorValue2.Unspecified,
    val reducedGreen: ColorValue2,
    val reducedBlue: ColorValue2,
    val reducedRed: ColorValue2,
    val reducedYellow: ColorValue2,
    val onPressedItem: ColorValue2 = ColorValue2.Unspecified,
    val onPressedOnItem: ColorValue2 = ColorValue2.Unspecified,
    val onLightCheckedItem: ColorValue2 = ColorValue2.Unspecified,
    val onDarkCheckedItem: ColorValue2 = ColorValue2.Unspecified,
    val defaultDisabled: ColorValue2 = ColorValue2.Unspecified,
    val onDisabledItem: ColorValue2 = ColorValue2.Unspecified,
    val onLightDisabledItem: ColorValue2 = ColorValue2.Unspecified,
    val onLightDisabledOnItem: ColorValue2 = ColorValue2.Unspecified,
    val onDarkDisabledItem: ColorValue2 = ColorValue2.Unspecified,
    val onDarkDisabledOnItem: ColorValue2 = ColorValue2.Unspecified,
    val onTertiary: ColorValue2 = ColorValue2.Unspecified,
    val customWarning: ColorValue2 = ColorValue2.Unspecified,
    val divider: ColorValue2 = ColorValue2.Unspecified,
    val defaultBorderColor: ColorValue2 = gray4,

    // Background Colors
    val backgroundColors: BackgroundColors = BackgroundColors(),

    // Text Colors
    val textColors: TextColors = TextColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        gray3.copy(alpha = 0.5f),
        material.onPrimary,
    ),

    // Status Colors
    val statusColors: StatusColors = StatusColors(green, blue, yellow, red),
    val statusColors10: StatusColors = StatusColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
    ),

    val botColors: BotColors = BotColors(
        ColorValue2.Unspecified,
        material.onPrimary,
        ColorValue2.Unspecified,
        material.onPrimary,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
    ),

    // Graphical Action colors
    val actionColors: ActionColors = ActionColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        defaultDisabled,
        ColorValue2.Unspecified,
        defaultDisabled,
    ),
    val capsuleColors: CapsuleColors = CapsuleColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
    ),
    val switchColors: SwitchColors = SwitchColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
    ),
    val checkboxColors: CheckboxColors = CheckboxColors(
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
        ColorValue2.Unspecified,
    ),
) {
    // inherits from material colors :
    val background get() = material.background
    // These getters re-read material on every access, so copy(material = other) moves all of them
    // at once, unlike the derived constructor defaults.
    val surface get() = material.surface
    val onPrimary get() = material.onPrimary
    val onBackground get() = material.onBackground
    val onError get() = material.onError
    // Lightness is taken from material alone, not worked out from any color held here, so a scheme
    // must set it to match its colors.
    val isLight get() = material.isLight

    // BackgroundColors:

    val screenBackground get() = backgroundColors.screen
    // Shortcuts into backgroundColors. They hold no value of their own, so replacing
    // backgroundColors through copy updates every one of them.
    val onSecondaryBackground get() = backgroundColors.onSecondary
    val whiteGrayBackground get() = backgroundColors.whiteGray
    val onGray2Background get() = backgroundColors.onGray2
    val onTertiaryOnBackground get() = backgroundColors.onTertiaryOn
    val functionnalBackground get() = backgroundColors.functionnal
    val dialogBackground get() = backgroundColors.dialog
    val dialogContent get() = backgroundColors.dialogContent
    val bottomSheetBackground get() = backgroundColors.bottomSheet

    // Second group of backgroundColors shortcuts. onDarkOnBackground and onLightOnBackground read
    // fields of the same name, while the others drop or add the Background suffix.
    val onPrimaryBackground get() = backgroundColors.onPrimary
    val onPrimaryOnBackground get() = backgroundColors.onPrimaryOn
    val onReducedBackground get() = backgroundColors.onReduced
    val onReducedOnBackground get() = backgroundColors.onReducedOn
    val onReducedPressedItem get() = backgroundColors.onReducedPressed
    val onDarkBackground get() = backgroundColors.onDark
    val onDarkOnBackground get() = backgroundColors.onDarkOnBackground
    val onLightBackground get() = backgroundColors.onLight
    val onLightOnBackground get() = backgroundColors.onLightOnBackground

}
