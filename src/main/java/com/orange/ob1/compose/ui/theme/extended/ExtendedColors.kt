/*
 * Bundles a Material Colors set with extra named colors and grouped sub-palettes (background,
 * text, status, bot, action, capsule, switch, checkbox) into one value passed around as a theme
 * palette. Most entries default to Color.Unspecified. Only reducedGreen, reducedBlue, reducedRed
 * and reducedYellow have no default, so every caller must supply them. Several group defaults are
 * built from earlier parameters, because Kotlin evaluates defaults in order using values already
 * passed. Shortcut properties in the class body read through to material and backgroundColors each
 * time they are accessed.
 */
package com.orange.ob1.compose.ui.theme.extended

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ExtendedColors(
    val material: Colors = lightColors(),
    // Graphic Elements Colors
    val transparent: Color = Color.Transparent,
    val brand: BrandColors = BrandColors(Color.Unspecified, Color.Unspecified, Color.Unspecified),
    val gray1: Color = Color.Unspecified,
    val gray2: Color = Color.Unspecified,
    @get:JvmName("getGray3") val gray3: Color = Color.Unspecified,
    @get:JvmName("getGray4") val gray4: Color = Color.Unspecified,
    val darkGray: Color = Color.Unspecified,
    val green: Color = Color.Unspecified,
    val blue: Color = Color.Unspecified,
    val red: Color = Color.Unspecified,
    val yellow: Color = Color.Unspecified,
    val reducedGreen: Color,
    val reducedBlue: Color,
    val reducedRed: Color,
    val reducedYellow: Color,
    val onPressedItem: Color = Color.Unspecified,
    val onPressedOnItem: Color = Color.Unspecified,
    val onLightCheckedItem: Color = Color.Unspecified,
    val onDarkCheckedItem: Color = Color.Unspecified,
    @get:JvmName("getDefaultDisabled") val defaultDisabled: Color = Color.Unspecified,
    val onDisabledItem: Color = Color.Unspecified,
    @get:JvmName("getOnLightDisabledItem") val onLightDisabledItem: Color = Color.Unspecified,
    val onLightDisabledOnItem: Color = Color.Unspecified,
    val onDarkDisabledItem: Color = Color.Unspecified,
    val onDarkDisabledOnItem: Color = Color.Unspecified,
    val onTertiary: Color = Color.Unspecified,
    val customWarning: Color = Color.Unspecified,
    @get:JvmName("getDivider") val divider: Color = Color.Unspecified,
    val defaultBorderColor: Color = gray4,

    // Background Colors
    val backgroundColors: BackgroundColors = BackgroundColors(),

    // Text Colors
    val textColors: TextColors = TextColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        gray3.copy(alpha = 0.5f),
        material.onPrimary,
    ),

    // Status Colors
    val statusColors: StatusColors = StatusColors(green, blue, yellow, red),
    val statusColors10: StatusColors = StatusColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    ),

    val botColors: BotColors = BotColors(
        Color.Unspecified,
        material.onPrimary,
        Color.Unspecified,
        material.onPrimary,
        Color.Unspecified,
        Color.Unspecified,
    ),

    // Graphical Action colors
    val actionColors: ActionColors = ActionColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        defaultDisabled,
        Color.Unspecified,
        defaultDisabled,
    ),
    val capsuleColors: CapsuleColors = CapsuleColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    ),
    val switchColors: SwitchColors = SwitchColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    ),
    val checkboxColors: CheckboxColors = CheckboxColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    ),
) {
    // inherits from material colors :
    @get:JvmName("getBackground") val background get() = material.background
    // These getters have no backing field and read material on every access, so a copy with a
    // different material changes all of them. isLight reports whatever the supplied Colors object
    // says, which is true for the default lightColors().
    val surface get() = material.surface
    val onPrimary get() = material.onPrimary
    val onBackground get() = material.onBackground
    val onError get() = material.onError
    val isLight get() = material.isLight

    // BackgroundColors:

    @get:JvmName("getScreenBackground") val screenBackground get() = backgroundColors.screen
    // Each of these reads backgroundColors on every access and keeps no copy. The public names
    // differ from the fields they read; for example, screenBackground reads screen and
    // onSecondaryBackground reads onSecondary. Replacing backgroundColors through copy() therefore
    // updates all of these shortcuts at once.
    val onSecondaryBackground get() = backgroundColors.onSecondary
    val whiteGrayBackground get() = backgroundColors.whiteGray
    val onGray2Background get() = backgroundColors.onGray2
    val onTertiaryOnBackground get() = backgroundColors.onTertiaryOn
    val functionnalBackground get() = backgroundColors.functionnal
    val dialogBackground get() = backgroundColors.dialog
    val dialogContent get() = backgroundColors.dialogContent
    val bottomSheetBackground get() = backgroundColors.bottomSheet

    // These follow the same read-through pattern for the on-primary, reduced, dark and light
    // background entries. onDarkOnBackground and onLightOnBackground reuse the exact field names
    // they read, while the others add a Background suffix or, for onReducedPressedItem, an Item
    // suffix.
    val onPrimaryBackground get() = backgroundColors.onPrimary
    val onPrimaryOnBackground get() = backgroundColors.onPrimaryOn
    val onReducedBackground get() = backgroundColors.onReduced
    @get:JvmName("getOnReducedOnBackground") val onReducedOnBackground get() = backgroundColors.onReducedOn
    val onReducedPressedItem get() = backgroundColors.onReducedPressed
    val onDarkBackground get() = backgroundColors.onDark
    val onDarkOnBackground get() = backgroundColors.onDarkOnBackground
    val onLightBackground get() = backgroundColors.onLight
    val onLightOnBackground get() = backgroundColors.onLightOnBackground

}
