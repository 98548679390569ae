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
 * Color(Long) takes 0xAARRGGBB, and the leading FF makes each colour fully opaque. In light mode
 * lightSecondPrimaryColor is also softPrimaryColor.
 */
val lightPrimaryColor = Color(0xFFEB0450)
val lightSecondPrimaryColor = Color(0xFFFFE500)
/**
 * Also the light signature text colour and light softSecondaryColor, and in the dark scheme
 * softSecondaryColor too.
 */
val lightThirdPrimaryColor = Color(0xFF017ACD)
/**
 * The three dark brand colours hold one value but are separate vals. darkSecondPrimaryColor is
 * read only through darkTextSignature. darkPrimaryColor feeds the dark actions, the checkboxes and
 * feedbackInfoBackgroundColor.
 */
val darkPrimaryColor = Color(0xFF4EC1D0)
val darkSecondPrimaryColor = Color(0xFF4EC1D0)
val darkThirdPrimaryColor = Color(0xFF4EC1D0)
/**
 * Dark backgroundPrimary, lastBackgroundSecondary, lastBackgroundTertiary and feedbackIconColor
 * all read this value.
 */
val darkBlackReduced = Color(0xFF1A2228)
/**
 * The dark bot primary background and second bubble both use this colour.
 */
val darkOnBlackReduced = Color(0xFF18363F)
/**
 * Holds the same value as darkFunctionnalBackground but is a separate val. Only customWarningColor
 * reads it, so the two can change independently.
 */
val darkCustomWarning = Color(0xFF1C2831)
/**
 * Dark reduced status colours, all dark statusColors, backgroundSecondary,
 * lastFunctionalBackground, warningBackground, botSecondBackgroundColor, capsuleBadgeBorderColor
 * and capsuleFeaturedTextColor all read this val, so one edit changes all of them.
 */
val darkFunctionnalBackground = Color(0xFF1C2831)
/**
 * Top-level properties in a file initialize in textual order, so this alias must stay below
 * darkSecondPrimaryColor, and both schemes must stay below every colour they read. Dark
 * brandColors.secondPrimaryColor and textColors.signatureTextColor both come from here, so
 * changing darkSecondPrimaryColor changes both.
 */
val darkTextSignature = darkSecondPrimaryColor

/**
 * Light scheme. lightColors overrides only primary, surface and onPrimary, and every other
 * Material slot keeps its light default. customWarningColor and softWarningColor repeat the same
 * literal instead of sharing a val, so they must be edited together. statusColors takes the
 * REDUCED_ variants, the same ones as the reduced colour fields, while successColor, infoColor,
 * errorColor and warningColor take the plain ones. fifthTextColor is GRAY_555 with copy(alpha =
 * 0.5f), which keeps the RGB and replaces only the alpha.
 */
val LightModeSoshColors =
    ExtendedColors(
        materialColorScheme =
            lightColors(
                primary = MutualColors.LIGHT_WHITE.color,
                surface = MutualColors.LIGHT_BLACK.color,
                onPrimary = MutualColors.LIGHT_BLACK.color,
            ),
        brandColors =
            BrandColors(
                primaryColor = lightPrimaryColor,
                secondPrimaryColor = lightSecondPrimaryColor,
                thirdPrimaryColor = lightThirdPrimaryColor,
            ),
        neutralDarkColor = MutualColors.GRAY_333.color,
        neutralLightColor = MutualColors.DARK_WHITE.color,
        neutralMediumColor = MutualColors.GRAY_555.color,
        dividerColor = MutualColors.GRAY_CCC.color,
        blackColor = MutualColors.BLACK_141414.color,
        successColor = MutualColors.GREEN.color,
        infoColor = MutualColors.BLUE.color,
        errorColor = MutualColors.RED.color,
        warningColor = MutualColors.YELLOW.color,
        successReducedColor = MutualColors.REDUCED_GREEN.color,
        infoReducedColor = MutualColors.REDUCED_BLUE.color,
        errorReducedColor = MutualColors.REDUCED_RED.color,
        warningReducedColor = MutualColors.REDUCED_YELLOW.color,
        secondaryBackgroundColor = MutualColors.DARK_WHITE.color,
        borderColor = MutualColors.GRAY_CCC.color,
        disabledColor = MutualColors.GRAY_CCC.color,
        surfaceColor = MutualColors.LIGHT_WHITE.color,
        hintColor = MutualColors.GRAY_555.color,
        inverseColor = MutualColors.LIGHT_BLACK.color,
        onInverseColor = MutualColors.LIGHT_WHITE.color,
        customWarningColor = Color(0xFFF9F8F0),
        separatorColor = MutualColors.GRAY_CCC.color,
        backgroundColors =
            BackgroundColors(
                backgroundPrimary = MutualColors.LIGHT_WHITE.color,
                backgroundSecondary = MutualColors.DARK_WHITE.color,
                backgroundTertiary = MutualColors.LIGHT_WHITE.color,
                stickyBackgroundTabs = MutualColors.LIGHT_BLACK.color,
                stickyBackgroundTabsSecond = MutualColors.LIGHT_BLACK.color,
                lastBackgroundPrimary = MutualColors.LIGHT_WHITE.color,
                lastBackgroundSecondary = MutualColors.LIGHT_WHITE.color,
                lastBackgroundTertiary = MutualColors.LIGHT_BLACK.color,
                lastStickyBackgroundTabs = MutualColors.LIGHT_WHITE.color,
                lastStickyBackgroundTabsSecond = MutualColors.LIGHT_BLACK.color,
                colorStateList = MutualColors.LIGHT_BLACK.color,
                softPrimaryColor = lightSecondPrimaryColor,
                softSecondaryColor = lightThirdPrimaryColor,
                lastFunctionalBackground = MutualColors.DARK_WHITE.color,
                softWarningColor = Color(0xFFF9F8F0),
                feedbackBorderColor = MutualColors.LIGHT_BLACK.color,
                feedbackIconColor = MutualColors.LIGHT_WHITE.color,
                feedbackInfoBackgroundColor = lightPrimaryColor,
                feedbackErrorBackgroundColor = MutualColors.LIGHT_BLACK.color,
                feedbackAlertBackgroundColor = MutualColors.LIGHT_WHITE.color,
                darkSolidColor = MutualColors.LIGHT_WHITE.color,
                lastFunctionalBackgroundThirdPrimary = MutualColors.LIGHT_BLACK.color,
                warningBackground = MutualColors.LIGHT_WHITE.color,
            ),
        textColors =
            TextColors(
                primaryTextColor = MutualColors.LIGHT_BLACK.color,
                secondTextColor = MutualColors.GRAY_555.color,
                thirdTextColor = MutualColors.GRAY_CCC.color,
                fourthTextColor = MutualColors.GRAY_555.color,
                fifthTextColor = MutualColors.GRAY_555.color.copy(alpha = 0.5f),
                signatureTextColor = lightThirdPrimaryColor,
            ),
        statusColors =
            StatusColors(
                successColor = MutualColors.REDUCED_GREEN.color,
                infoColor = MutualColors.REDUCED_BLUE.color,
                alertColor = MutualColors.REDUCED_YELLOW.color,
                errorColor = MutualColors.REDUCED_RED.color,
            ),
        botColors =
            BotColors(
                botPrimaryBackgroundColor = MutualColors.GRAY_333.color,
                botPrimaryBubbleColor = MutualColors.LIGHT_WHITE.color,
                botSecondBackgroundColor = MutualColors.DARK_WHITE.color,
                botPrimaryTextColor = MutualColors.LIGHT_BLACK.color,
                botSecondBubbleColor = MutualColors.LIGHT_WHITE.color,
                botSecondTextColor = MutualColors.LIGHT_BLACK.color,
            ),
        actionColors =
            ActionColors(
                primaryActionColor = MutualColors.LIGHT_BLACK.color,
                primaryActionBackgroundColor = Color.Transparent,
                primaryActionBorderColor = MutualColors.LIGHT_BLACK.color,
                primaryActionTextColor = MutualColors.LIGHT_WHITE.color,
                secondaryActionColor = lightPrimaryColor,
                tertiarynActionColor = lightPrimaryColor,
                tertiarynActionBackgroundColor = MutualColors.LIGHT_BLACK.color,
                tertiarynActionBorderColor = Color.Transparent,
                quaternaryActionColor = MutualColors.LIGHT_BLACK.color,
                quaternaryActionBackgroundColor = MutualColors.LIGHT_WHITE.color,
                quaternaryActionBorderColor = MutualColors.LIGHT_WHITE.color,
                textActionColor = lightPrimaryColor,
                textActionBackgroundColor = lightPrimaryColor,
                textActionBorderColor = MutualColors.GRAY_CCC.color,
                textActionTextColor = Color.Transparent,
                textActionIconColor = MutualColors.GRAY_CCC.color,
            ),
        capsuleColors =
            CapsuleColors(
                capsuleBackgroundColor = MutualColors.GREEN.color,
                capsuleBorderColor = MutualColors.RED.color,
                capsuleBorderSpecialColor = MutualColors.YELLOW.color,
                capsuleFeaturedBackgroundColor = MutualColors.DARK_WHITE.color,
                capsuleBadgeBackgroundColor = MutualColors.GRAY_555.color,
                capsuleBadgeBorderColor = MutualColors.LIGHT_WHITE.color,
                capsuleBadgeTextColor = MutualColors.LIGHT_WHITE.color,
                capsuleFeaturedBubbleColor = MutualColors.LIGHT_BLACK.color,
                capsuleFeaturedTextColor = MutualColors.GRAY_333.color,
                capsuleFeaturedIconBackgroundColor = MutualColors.GRAY_CCC.color,
                capsuleFeaturedIconColor = MutualColors.GRAY_555.color,
            ),
        switchColors =
            SwitchColors(
                leadingIconCheckedColor = MutualColors.LIGHT_WHITE.color,
                checkedTrackColor = MutualColors.LIGHT_WHITE.color,
                checkedThumbColor = MutualColors.GRAY_CCC.color,
                uncheckedTrackColor = MutualColors.LIGHT_WHITE.color,
                uncheckedBorderColor = MutualColors.LIGHT_BLACK.color,
                uncheckedThumbColor = MutualColors.LIGHT_BLACK.color,
            ),
        checkboxColors =
            CheckboxColors(
                checkedCheckmarkColor = lightPrimaryColor,
                uncheckedCheckmarkColor = MutualColors.GRAY_CCC.color,
                disabledCheckedCheckmarkColor = Color.Transparent,
                checkedBoxColor = lightPrimaryColor,
                disabledCheckedBoxColor = Color.Transparent,
                uncheckedBoxColor = MutualColors.GRAY_CCC.color,
                checkedBorderColor = MutualColors.LIGHT_WHITE.color,
                uncheckedBorderColor = MutualColors.LIGHT_WHITE.color,
            ),
    )

/**
 * Dark counterpart of LightModeSoshColors with the same fields, except that softWarningColor is
 * not passed. darkColors overrides only primary, surface and onPrimary, and every other Material
 * slot keeps its dark default. All four statusColors and all four reduced colours use
 * darkFunctionnalBackground, so in dark mode those states share one background. softSecondaryColor
 * reads lightThirdPrimaryColor, so editing that light value also changes this scheme.
 * fifthTextColor is the same half-alpha GRAY_555 as in light mode.
 */
val DarkModeSoshColors =
    ExtendedColors(
        materialColorScheme =
            darkColors(
                primary = MutualColors.BLACK_141414.color,
                surface = MutualColors.DARK_WHITE.color,
                onPrimary = MutualColors.DARK_WHITE.color,
            ),
        brandColors =
            BrandColors(
                primaryColor = darkPrimaryColor,
                secondPrimaryColor = darkTextSignature,
                thirdPrimaryColor = darkThirdPrimaryColor,
            ),
        neutralDarkColor = MutualColors.GRAY_333.color,
        neutralLightColor = MutualColors.DARK_WHITE.color,
        neutralMediumColor = MutualColors.GRAY_555.color,
        dividerColor = MutualColors.GRAY_444.color,
        blackColor = MutualColors.BLACK_141414.color,
        successColor = MutualColors.GREEN.color,
        infoColor = MutualColors.BLUE.color,
        errorColor = MutualColors.RED.color,
        warningColor = MutualColors.YELLOW.color,
        successReducedColor = darkFunctionnalBackground,
        infoReducedColor = darkFunctionnalBackground,
        errorReducedColor = darkFunctionnalBackground,
        warningReducedColor = darkFunctionnalBackground,
        secondaryBackgroundColor = MutualColors.BLACK_141414.color,
        borderColor = MutualColors.GRAY_444.color,
        disabledColor = MutualColors.GRAY_444.color,
        surfaceColor = MutualColors.BLACK_141414.color,
        hintColor = MutualColors.GRAY_555.color,
        inverseColor = MutualColors.BLACK_141414.color,
        onInverseColor = MutualColors.DARK_WHITE.color,
        customWarningColor = darkCustomWarning,
        separatorColor = MutualColors.GRAY_555.color,
        backgroundColors =
            BackgroundColors(
                backgroundPrimary = darkBlackReduced,
                backgroundSecondary = darkFunctionnalBackground,
                backgroundTertiary = MutualColors.DARK_WHITE.color,
                stickyBackgroundTabs = MutualColors.BLACK_141414.color,
                stickyBackgroundTabsSecond = MutualColors.BLACK_141414.color,
                lastBackgroundPrimary = MutualColors.DARK_WHITE.color,
                lastBackgroundSecondary = darkBlackReduced,
                lastBackgroundTertiary = darkBlackReduced,
                lastStickyBackgroundTabs = MutualColors.DARK_WHITE.color,
                lastStickyBackgroundTabsSecond = MutualColors.BLACK_141414.color,
                colorStateList = MutualColors.DARK_WHITE.color,
                softPrimaryColor = MutualColors.BLACK_141414.color,
                softSecondaryColor = lightThirdPrimaryColor,
                lastFunctionalBackground = darkFunctionnalBackground,
                feedbackBorderColor = MutualColors.DARK_WHITE.color,
                feedbackIconColor = darkBlackReduced,
                feedbackInfoBackgroundColor = darkPrimaryColor,
                feedbackErrorBackgroundColor = MutualColors.DARK_WHITE.color,
                feedbackAlertBackgroundColor = MutualColors.DARK_WHITE.color,
                darkSolidColor = MutualColors.DARK_DIALOG_BG.color,
                lastFunctionalBackgroundThirdPrimary = MutualColors.DARK_WHITE.color,
                warningBackground = darkFunctionnalBackground,
            ),
        textColors =
            TextColors(
                primaryTextColor = MutualColors.DARK_WHITE.color,
                secondTextColor = MutualColors.GRAY_BBBB.color,
                thirdTextColor = MutualColors.GRAY_444.color,
                fourthTextColor = MutualColors.GRAY_BBBB.color,
                fifthTextColor = MutualColors.GRAY_555.color.copy(alpha = 0.5f),
                signatureTextColor = darkTextSignature,
            ),
        statusColors =
            StatusColors(
                successColor = darkFunctionnalBackground,
                infoColor = darkFunctionnalBackground,
                alertColor = darkFunctionnalBackground,
                errorColor = darkFunctionnalBackground,
            ),
        botColors =
            BotColors(
                botPrimaryBackgroundColor = darkOnBlackReduced,
                botPrimaryBubbleColor = MutualColors.DARK_WHITE.color,
                botSecondBackgroundColor = darkFunctionnalBackground,
                botPrimaryTextColor = MutualColors.DARK_WHITE.color,
                botSecondBubbleColor = darkOnBlackReduced,
                botSecondTextColor = MutualColors.DARK_WHITE.color,
            ),
        actionColors =
            ActionColors(
                primaryActionColor = MutualColors.DARK_WHITE.color,
                primaryActionBackgroundColor = Color.Transparent,
                primaryActionBorderColor = MutualColors.DARK_WHITE.color,
                primaryActionTextColor = MutualColors.BLACK_141414.color,
                secondaryActionColor = darkPrimaryColor,
                tertiarynActionColor = darkPrimaryColor,
                tertiarynActionBackgroundColor = MutualColors.BLACK_141414.color,
                tertiarynActionBorderColor = Color.Transparent,
                quaternaryActionColor = MutualColors.DARK_WHITE.color,
                quaternaryActionBackgroundColor = MutualColors.BLACK_141414.color,
                quaternaryActionBorderColor = MutualColors.BLACK_141414.color,
                textActionColor = darkPrimaryColor,
                textActionBackgroundColor = darkPrimaryColor,
                textActionBorderColor = MutualColors.GRAY_444.color,
                textActionTextColor = Color.Transparent,
                textActionIconColor = MutualColors.GRAY_444.color,
            ),
        capsuleColors =
            CapsuleColors(
                capsuleBackgroundColor = MutualColors.DARK_GREEN.color,
                capsuleBorderColor = MutualColors.DARK_RED.color,
                capsuleBorderSpecialColor = MutualColors.DARK_YELLOW.color,
                capsuleFeaturedBackgroundColor = MutualColors.GRAY_444.color,
                capsuleBadgeBackgroundColor = MutualColors.GRAY_555.color,
                capsuleBadgeBorderColor = darkFunctionnalBackground,
                capsuleBadgeTextColor = MutualColors.BLACK_141414.color,
                capsuleFeaturedBubbleColor = MutualColors.BLACK_141414.color,
                capsuleFeaturedTextColor = darkFunctionnalBackground,
                capsuleFeaturedIconBackgroundColor = MutualColors.GRAY_444.color,
                capsuleFeaturedIconColor = MutualColors.GRAY_555.color,
            ),
        switchColors =
            SwitchColors(
                leadingIconCheckedColor = MutualColors.DARK_WHITE.color,
                checkedTrackColor = MutualColors.BLACK_141414.color,
                checkedThumbColor = MutualColors.GRAY_555.color,
                uncheckedTrackColor = MutualColors.BLACK_141414.color,
                uncheckedBorderColor = MutualColors.BLACK_141414.color,
                uncheckedThumbColor = MutualColors.DARK_WHITE.color,
            ),
        checkboxColors =
            CheckboxColors(
                checkedCheckmarkColor = darkPrimaryColor,
                uncheckedCheckmarkColor = MutualColors.GRAY_444.color,
                disabledCheckedCheckmarkColor = Color.Transparent,
                checkedBoxColor = darkPrimaryColor,
                disabledCheckedBoxColor = Color.Transparent,
                uncheckedBoxColor = MutualColors.GRAY_444.color,
                checkedBorderColor = MutualColors.DARK_WHITE.color,
                uncheckedBorderColor = MutualColors.DARK_WHITE.color,
            ),
    )
