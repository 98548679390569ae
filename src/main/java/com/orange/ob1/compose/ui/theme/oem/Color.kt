/*
 * Builds the OEM colour theme as two ExtendedColors sets, one for light mode and one for dark
 * mode, from a few local colour constants and shared MutualColors entries. Each set fills the
 * Material colours and then every extended group, mostly by position, so argument order decides
 * which slot gets which colour. The dark set gives the two oranges swapped roles and uses one dark
 * grey for every reduced and status tone. Everything is a top-level val built once at class load,
 * with no mutable state and no call order to respect.
 */
package com.orange.ob1.compose.ui.theme.oem

import android.annotation.SuppressLint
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
 * Deeper brand orange. The light set uses it as main brand, pressed, checked and checkbox colour,
 * and darkSecondPrimaryColor has the same value.
 */
val lightPrimaryColor = Color(0xFFF15E00)
/**
 * Equal in value to darkPrimaryColor, so light and dark modes trade the two oranges between
 * primary and secondary brand roles; for example the light brand starts F15E00, FF7900 while the
 * dark one starts FF7900, F15E00.
 */
val lightSecondPrimaryColor = Color(0xFFFF7900)
/**
 * Light gray2, functional background and several fills; the dark set repeats the same literal for
 * its own gray2 rather than referencing this val.
 */
val lightGray2 = Color(0xFFF4F4F4)
/**
 * Read from the shared GRAY_CCC entry, so light-mode disabled colours, divider and gray4 move with
 * that shared value.
 */
val lightGray4 = MutualColors.GRAY_CCC.color
/**
 * Same value as orangeFunctionalCustomWarning10, but this one feeds customWarning, so the two can
 * be changed independently.
 */
val lightCustomWarning = Color(0xFFF9F5F0)
/**
 * Feeds only the functionalCustomWarning10 background slot of the light set.
 */
val orangeFunctionalCustomWarning10 = Color(0xFFF9F5F0)
/**
 * Swapped counterpart of lightSecondPrimaryColor; the dark set uses it for brand primary, pressed
 * items, action accents and checkboxes.
 */
val darkPrimaryColor = Color(0xFFFF7900)
/**
 * Holds the light primary orange, so onLightCheckedItem and onDarkCheckedItem in dark mode share
 * the hue that light mode uses for onLightCheckedItem.
 */
val darkSecondPrimaryColor = Color(0xFFF15E00)
/**
 * Same value as darkFunctionnalBackground, kept separate so customWarning in dark mode can diverge
 * from the functional background.
 */
val darkCustomWarning = Color(0xFF272727)
/**
 * Dark grey the dark set uses for the functional background, all four reduced tones, all four
 * status colours and some bot and capsule slots.
 */
val darkFunctionnalBackground = Color(0xFF272727)
/**
 * Used in this file only by the dark bot colours, in two of their six positional slots.
 */
val darkOnFunctionnalBackground = Color(0xFF353228)

/**
 * The lint suppression covers the Material colours below, whose slots are plain black and white
 * pairs rather than brand colours: primary white on black text, with secondary and surface both
 * black; brand orange lives in the brand group instead. The extended groups take positional
 * arguments, so reordering the constructors of BackgroundColors, ActionColors, CapsuleColors and
 * the others silently moves colours to other slots. The fifth text colour is GRAY_555 at half
 * opacity via copy(alpha = 0.5f).
 */
@SuppressLint("ConflictingOnColor")
val LightModeOEMColors = ExtendedColors(
	material = lightColors(
		primary = MutualColors.LIGHT_WHITE.color,
		onPrimary = MutualColors.LIGHT_BLACK.color,
		secondary = MutualColors.LIGHT_BLACK.color,
		onSecondary = MutualColors.LIGHT_WHITE.color,
		surface = MutualColors.LIGHT_BLACK.color,
	),
	brand = BrandColors(
		lightPrimaryColor,
		lightSecondPrimaryColor,
		lightSecondPrimaryColor,
	),
	gray1 = MutualColors.GRAY_333.color,
	gray2 = lightGray2,
	gray3 = MutualColors.GRAY_555.color,
	gray4 = lightGray4,
	darkGray = MutualColors.BLACK_141414.color,
	green = MutualColors.GREEN.color,
	blue = MutualColors.BLUE.color,
	red = MutualColors.RED.color,
	yellow = MutualColors.YELLOW.color,
	reducedGreen = MutualColors.REDUCED_GREEN.color,
	reducedBlue = MutualColors.REDUCED_BLUE.color,
	reducedRed = MutualColors.REDUCED_RED.color,
	reducedYellow = MutualColors.REDUCED_YELLOW.color,
	onPressedItem = lightPrimaryColor,
	onPressedOnItem = MutualColors.LIGHT_WHITE.color,
	onLightCheckedItem = lightPrimaryColor,
	onDarkCheckedItem = lightSecondPrimaryColor,
	defaultDisabled = lightGray4,
	onDisabledItem = lightGray4,
	onLightDisabledItem = MutualColors.LIGHT_WHITE.color,
	onLightDisabledOnItem = MutualColors.GRAY_555.color,
	onDarkDisabledItem = MutualColors.LIGHT_BLACK.color,
	customWarning = lightCustomWarning,
	divider = lightGray4,
	backgroundColors = BackgroundColors(
		MutualColors.LIGHT_WHITE.color,
		lightGray2,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
		functionnal = lightGray2,
		functionalCustomWarning10 = orangeFunctionalCustomWarning10,
		bottomSheet = MutualColors.LIGHT_WHITE.color,
		dialog = MutualColors.LIGHT_WHITE.color,
		dialogContent = MutualColors.LIGHT_BLACK.color,
	),
	textColors = TextColors(
		MutualColors.LIGHT_BLACK.color,
		MutualColors.GRAY_555.color,
		lightGray4,
		MutualColors.GRAY_555.color,
		MutualColors.GRAY_555.color.copy(alpha = 0.5f),
		MutualColors.LIGHT_BLACK.color,
	),
	statusColors = StatusColors(
		MutualColors.REDUCED_GREEN.color,
		MutualColors.REDUCED_BLUE.color,
		MutualColors.REDUCED_YELLOW.color,
		MutualColors.REDUCED_RED.color,
	),
	botColors = BotColors(
		MutualColors.GRAY_333.color,
		MutualColors.LIGHT_WHITE.color,
		lightGray2,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
	),
	actionColors = ActionColors(
		MutualColors.LIGHT_BLACK.color,
		Color.Transparent,
		MutualColors.LIGHT_BLACK.color,
		lightPrimaryColor,
		Color.Transparent,
		lightPrimaryColor,
		MutualColors.GRAY_555.color,
		Color.Transparent,
		MutualColors.GRAY_555.color,
		MutualColors.LIGHT_BLACK.color,
		lightPrimaryColor,
		Color.Transparent,
		lightPrimaryColor,
		lightGray4,
		Color.Transparent,
		lightGray4,
	),
	capsuleColors = CapsuleColors(
		MutualColors.GREEN.color,
		MutualColors.RED.color,
		MutualColors.YELLOW.color,
		lightGray2,
		MutualColors.GRAY_555.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.GRAY_333.color,
		lightGray4,
		MutualColors.GRAY_555.color,
	),
	switchColors = SwitchColors(
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_WHITE.color,
		lightGray4,
		MutualColors.LIGHT_WHITE.color,
		MutualColors.LIGHT_BLACK.color,
		MutualColors.LIGHT_BLACK.color,
	),
	checkboxColors = CheckboxColors(
		lightPrimaryColor,
		lightGray4,
		Color.Transparent,
		Color.Transparent,
		Color.Transparent,
		Color.Transparent,
		lightPrimaryColor,
		lightGray4,
	),
)

/**
 * Mirrors the light set slot for slot: wherever light mode uses LIGHT_BLACK, lightPrimaryColor or
 * lightGray4 in the action colours, dark mode uses DARK_WHITE, darkPrimaryColor or GRAY_444 in the
 * same position. The Material pairs invert too, with primary set to BLACK_141414 and onPrimary to
 * DARK_WHITE. Reduced and status colours are all darkFunctionnalBackground, so in dark mode those
 * backgrounds no longer differ by status. Capsules switch to the DARK_GREEN, DARK_RED and
 * DARK_YELLOW variants, and the dialog background uses DARK_DIALOG_BG rather than the plain black
 * of bottomSheet.
 */
@SuppressLint("ConflictingOnColor")
val DarkModeOEMColors = ExtendedColors(
	material = darkColors(
		primary = MutualColors.BLACK_141414.color,
		onPrimary = MutualColors.DARK_WHITE.color,
		secondary = MutualColors.DARK_WHITE.color,
		onSecondary = MutualColors.BLACK_141414.color,
		surface = MutualColors.DARK_WHITE.color,
	),
	brand = BrandColors(
		darkPrimaryColor,
		darkSecondPrimaryColor,
		darkSecondPrimaryColor,
	),
	gray1 = MutualColors.GRAY_333.color,
	gray2 = Color(0xFFF4F4F4),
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
	onPressedItem = darkPrimaryColor,
	onPressedOnItem = MutualColors.DARK_WHITE.color,
	onLightCheckedItem = darkSecondPrimaryColor,
	onDarkCheckedItem = darkSecondPrimaryColor,
	defaultDisabled = MutualColors.GRAY_444.color,
	onDisabledItem = MutualColors.GRAY_444.color,
	onLightDisabledItem = MutualColors.DARK_WHITE.color,
	onLightDisabledOnItem = MutualColors.GRAY_444.color,
	onDarkDisabledItem = MutualColors.LIGHT_BLACK.color,
	customWarning = darkCustomWarning,
	divider = MutualColors.GRAY_555.color,
	backgroundColors = BackgroundColors(
		MutualColors.BLACK_141414.color,
		darkFunctionnalBackground,
		MutualColors.DARK_WHITE.color,
		MutualColors.BLACK_141414.color,
		MutualColors.BLACK_141414.color,
		MutualColors.DARK_WHITE.color,
		MutualColors.BLACK_141414.color,
		MutualColors.BLACK_141414.color,
		MutualColors.BLACK_141414.color,
		MutualColors.DARK_WHITE.color,
		MutualColors.DARK_WHITE.color,
		MutualColors.BLACK_141414.color,
		functionnal = darkFunctionnalBackground,
		bottomSheet = MutualColors.BLACK_141414.color,
		dialog = MutualColors.DARK_DIALOG_BG.color,
		dialogContent = MutualColors.DARK_WHITE.color,
	),
	textColors = TextColors(
		MutualColors.DARK_WHITE.color,
		MutualColors.GRAY_BBBB.color,
		MutualColors.GRAY_444.color,
		MutualColors.DARK_WHITE.color,
		MutualColors.GRAY_555.color.copy(alpha = 0.5f),
		MutualColors.DARK_WHITE.color,
	),
	statusColors = StatusColors(
		darkFunctionnalBackground,
		darkFunctionnalBackground,
		darkFunctionnalBackground,
		darkFunctionnalBackground,
	),
	botColors = BotColors(
		darkOnFunctionnalBackground,
		MutualColors.DARK_WHITE.color,
		darkFunctionnalBackground,
		MutualColors.DARK_WHITE.color,
		darkOnFunctionnalBackground,
		MutualColors.DARK_WHITE.color,
	),
	actionColors = ActionColors(
		MutualColors.DARK_WHITE.color,
		Color.Transparent,
		MutualColors.DARK_WHITE.color,
		darkPrimaryColor,
		Color.Transparent,
		darkPrimaryColor,
		MutualColors.GRAY_555.color,
		Color.Transparent,
		MutualColors.GRAY_555.color,
		MutualColors.DARK_WHITE.color,
		darkPrimaryColor,
		Color.Transparent,
		darkPrimaryColor,
		MutualColors.GRAY_444.color,
		Color.Transparent,
		MutualColors.GRAY_444.color,
	),
	capsuleColors = CapsuleColors(
		MutualColors.DARK_GREEN.color,
		MutualColors.DARK_RED.color,
		MutualColors.DARK_YELLOW.color,
		MutualColors.GRAY_444.color,
		MutualColors.GRAY_555.color,
		darkFunctionnalBackground,
		MutualColors.BLACK_141414.color,
		MutualColors.BLACK_141414.color,
		MutualColors.GRAY_333.color,
		MutualColors.GRAY_444.color,
		MutualColors.GRAY_555.color,
	),
	switchColors = SwitchColors(
		MutualColors.DARK_WHITE.color,
		MutualColors.BLACK_141414.color,
		MutualColors.GRAY_555.color,
		MutualColors.BLACK_141414.color,
		MutualColors.BLACK_141414.color,
		MutualColors.DARK_WHITE.color,
	),
	checkboxColors = CheckboxColors(
		darkPrimaryColor,
		MutualColors.GRAY_444.color,
		Color.Transparent,
		Color.Transparent,
		Color.Transparent,
		Color.Transparent,
		darkPrimaryColor,
		MutualColors.GRAY_444.color,
	)
)
