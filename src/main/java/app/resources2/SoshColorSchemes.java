/*
 * Builds a light and a dark color scheme once during class initialization and exposes them as
 * static finals. Each color comes from a design library getter, from ColorValue2, or from a packed
 * ARGB literal, is stored in a local, and is then passed by position into the long AppColors
 * constructor, so argument order alone decides which role a color fills. The dark block reuses the
 * base, contrast and highlight locals and the darkWhite constant fetched for the light block.
 */
package app.resources2;

import app.theme2.AppColors;

import com.orange.ob1.compose.ui.theme.extended.MutualColors;
import com.orange.ob1.compose.ui.theme.sosh.ColorKt;

import org.jetbrains.annotations.NotNull;

import graphics.ColorValue2;

public final class SoshColorSchemes {
   /**
    * Assigned once in the static block, before darkColors.
    */
   @NotNull
   public static final AppColors lightColors;
   /**
    * Shares most argument sources with lightColors and differs mainly in the leading background,
    * accent and gray slots.
    */
   @NotNull
   public static final AppColors darkColors;

   static {
      // base and onBase are read once and fill many slots in both schemes.
      long baseColor = ColorValue2.base;
      long contrastColor = ColorValue2.onBase;
      // The same getter is called again for lightThirdPrimaryColor1 and lightThirdPrimaryColor2;
      // each call feeds its own slot, so one role can be changed by editing one local.
      long lightThirdPrimaryColor = ColorKt.getLightThirdPrimaryColor();
      // Kept as a local because the dark block calls getColor on it again.
      MutualColors darkWhite = MutualColors.DARK_WHITE;
      long darkWhiteColor = darkWhite.getColor();
      // Color(long) reads the literal as packed ARGB bits; these values are fixed here rather than
      // taken from the design library.
      long yellowColor = androidx.compose.ui.graphics.ColorKt.Color(4294954251L);
      long blueColor = androidx.compose.ui.graphics.ColorKt.Color(4278287053L);
      long lightGrayColor = androidx.compose.ui.graphics.ColorKt.Color(4294243572L);
      long lightBlueColor = androidx.compose.ui.graphics.ColorKt.Color(4293523711L);
      long brightYellowColor = androidx.compose.ui.graphics.ColorKt.Color(4294960384L);
      long grayCccColor = MutualColors.GRAY_CCC.getColor();
      // A dark mode OEM gray is fetched for the light scheme too; both schemes put their dark
      // gray3 in the 16th argument.
      long darkGray3Color = com.orange.ob1.compose.ui.theme.oem.ColorKt.getDarkModeOEMColors().getGray3();
      // The int overload of Color; the same literal is built three times to fill the 17th to 19th
      // arguments in both schemes.
      long translucentBlack = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      long translucentBlack1 = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      long translucentBlack2 = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      // Light gray4 goes in the 15th argument, where darkColors uses the dark mode gray4.
      long lightGray4Color = com.orange.ob1.compose.ui.theme.oem.ColorKt.getLightModeOEMColors().getGray4();
      // The seven locals from here to whiteColor1 have counterparts built from the same getters
      // and literals in the dark block.
      long lightPrimaryColor = ColorKt.getLightPrimaryColor();
      long lightSecondPrimaryColor = ColorKt.getLightSecondPrimaryColor();
      long lightThirdPrimaryColor1 = ColorKt.getLightThirdPrimaryColor();
      long goldColor = androidx.compose.ui.graphics.ColorKt.Color(4294692096L);
      long whiteColor = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
      long blackColor = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
      long whiteColor1 = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
      long lightSecondPrimaryColor1 = ColorKt.getLightSecondPrimaryColor();
      long lightThirdPrimaryColor2 = ColorKt.getLightThirdPrimaryColor();
      // Taken from the light mode palette here and from the dark mode palette for darkColors.
      long lightDefaultTextColor = ColorKt.getLightModeSoshColors().getTextColors().getDefault();
      long lightSecondPrimaryColor2 = ColorKt.getLightSecondPrimaryColor();
      long lightPrimaryColor1 = ColorKt.getLightPrimaryColor();
      // Highlight fills two runs of five consecutive slots in each scheme.
      long highlightColor = ColorValue2.highlight;
      // The numbered second primary and primary locals below appear in the constructor call in the
      // same order they are declared, one per slot.
      long lightSecondPrimaryColor3 = ColorKt.getLightSecondPrimaryColor();
      long lightPrimaryColor2 = ColorKt.getLightPrimaryColor();
      long lightSecondPrimaryColor4 = ColorKt.getLightSecondPrimaryColor();
      long lightPrimaryColor3 = ColorKt.getLightPrimaryColor();
      long lightSecondPrimaryColor5 = ColorKt.getLightSecondPrimaryColor();
      long lightPrimaryColor4 = ColorKt.getLightPrimaryColor();
      long lightSecondPrimaryColor6 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor7 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor8 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor9 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor10 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor11 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor12 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor13 = ColorKt.getLightSecondPrimaryColor();
      // AppColors takes every role positionally, so inserting or dropping one argument shifts all
      // later roles without a compile error while the types still fit. The 14th and 27th arguments
      // are 0L, and the call ends with the same four int literals in both schemes.
      lightColors = new AppColors(baseColor, contrastColor, lightThirdPrimaryColor, contrastColor, contrastColor,
            darkWhiteColor, yellowColor, blueColor, lightGrayColor, lightBlueColor, brightYellowColor, grayCccColor,
            baseColor, 0L, lightGray4Color, darkGray3Color, translucentBlack, translucentBlack1, translucentBlack2,
            lightPrimaryColor, lightSecondPrimaryColor, lightThirdPrimaryColor1, goldColor, whiteColor, blackColor,
            whiteColor1, 0L, contrastColor, contrastColor, baseColor, contrastColor, contrastColor,
            lightSecondPrimaryColor1, contrastColor, baseColor, contrastColor, lightThirdPrimaryColor2, contrastColor,
            contrastColor, baseColor, contrastColor, lightDefaultTextColor, lightSecondPrimaryColor2, contrastColor,
            baseColor, contrastColor, lightPrimaryColor1, baseColor, baseColor, contrastColor, baseColor,
            contrastColor, highlightColor, highlightColor, highlightColor, highlightColor, highlightColor,
            lightSecondPrimaryColor3, contrastColor, baseColor, contrastColor, lightPrimaryColor2,
            lightSecondPrimaryColor4, contrastColor, baseColor, contrastColor, lightPrimaryColor3,
            lightSecondPrimaryColor5, contrastColor, baseColor, contrastColor, lightPrimaryColor4,
            lightSecondPrimaryColor6, contrastColor, lightSecondPrimaryColor7, contrastColor, contrastColor,
            baseColor, baseColor, baseColor, baseColor, baseColor, highlightColor, highlightColor, highlightColor,
            highlightColor, highlightColor, lightSecondPrimaryColor8, contrastColor, lightSecondPrimaryColor9,
            contrastColor, contrastColor, lightSecondPrimaryColor10, contrastColor, lightSecondPrimaryColor11,
            contrastColor, contrastColor, lightSecondPrimaryColor12, contrastColor, lightSecondPrimaryColor13,
            contrastColor, contrastColor, 536937732, 0, 0, 0);
      // darkPrimaryColor and darkPrimaryColor1 fill the 4th and 5th arguments, which lightColors
      // fills with contrastColor; the 3rd argument becomes baseColor instead of the third primary.
      long darkPrimaryColor = ColorKt.getDarkPrimaryColor();
      long darkPrimaryColor1 = ColorKt.getDarkPrimaryColor();
      // Fetched three times, for the 6th, 10th and 13th arguments, where the light scheme has
      // darkWhite, lightBlue and baseColor.
      long darkFunctionnalBackground = ColorKt.getDarkFunctionnalBackground();
      // Used twice, in the 7th and 11th arguments, where the light scheme has two different
      // yellows.
      long darkYellowColor = androidx.compose.ui.graphics.ColorKt.Color(4284238080L);
      // Same literal as blueColor, so the 8th argument matches across schemes.
      long blueColor1 = androidx.compose.ui.graphics.ColorKt.Color(4278287053L);
      long darkGrayColor = androidx.compose.ui.graphics.ColorKt.Color(4283782485L);
      long darkFunctionnalBackground1 = ColorKt.getDarkFunctionnalBackground();
      long darkYellowColor1 = androidx.compose.ui.graphics.ColorKt.Color(4284238080L);
      // darkWhite moves to the 12th argument, the slot that lightColors gives to grayCccColor.
      long darkWhiteColor1 = darkWhite.getColor();
      long darkFunctionnalBackground2 = ColorKt.getDarkFunctionnalBackground();
      long darkGray3Color1 = com.orange.ob1.compose.ui.theme.oem.ColorKt.getDarkModeOEMColors().getGray3();
      long translucentBlack3 = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      long translucentBlack4 = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      long translucentBlack5 = androidx.compose.ui.graphics.ColorKt.Color(1291845632);
      // Dark mode gray4 for the 15th argument.
      long darkGray4Color = com.orange.ob1.compose.ui.theme.oem.ColorKt.getDarkModeOEMColors().getGray4();
      // These seven reuse the light block's sources for the 20th to 26th arguments.
      long lightPrimaryColor5 = ColorKt.getLightPrimaryColor();
      long lightSecondPrimaryColor14 = ColorKt.getLightSecondPrimaryColor();
      long lightThirdPrimaryColor3 = ColorKt.getLightThirdPrimaryColor();
      long goldColor1 = androidx.compose.ui.graphics.ColorKt.Color(4294692096L);
      long whiteColor2 = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
      long blackColor1 = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
      long whiteColor3 = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
      long lightSecondPrimaryColor15 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor16 = ColorKt.getLightSecondPrimaryColor();
      // Sits in the same slot as lightDefaultTextColor.
      long darkDefaultTextColor = ColorKt.getDarkModeSoshColors().getTextColors().getDefault();
      long lightSecondPrimaryColor17 = ColorKt.getLightSecondPrimaryColor();
      // darkPrimaryColor2 to darkPrimaryColor5 stand where the light scheme passes
      // lightPrimaryColor1 to lightPrimaryColor4.
      long darkPrimaryColor2 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor18 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor3 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor19 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor4 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor20 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor5 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor21 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor22 = ColorKt.getLightSecondPrimaryColor();
      // From darkPrimaryColor6 on, dark primaries fill slots that lightColors gives to
      // contrastColor.
      long darkPrimaryColor6 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor23 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor24 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor7 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor25 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor26 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor8 = ColorKt.getDarkPrimaryColor();
      long lightSecondPrimaryColor27 = ColorKt.getLightSecondPrimaryColor();
      long lightSecondPrimaryColor28 = ColorKt.getLightSecondPrimaryColor();
      long darkPrimaryColor9 = ColorKt.getDarkPrimaryColor();
      // Mirrors the light call argument for argument except in the slots noted above, the slot
      // where lightColors passes lightThirdPrimaryColor2 (a second primary here), and the slot
      // just before the first highlight run, which is baseColor here and contrastColor there.
      darkColors = new AppColors(baseColor, contrastColor, baseColor, darkPrimaryColor, darkPrimaryColor1,
            darkFunctionnalBackground, darkYellowColor, blueColor1, darkGrayColor, darkFunctionnalBackground1,
            darkYellowColor1, darkWhiteColor1, darkFunctionnalBackground2, 0L, darkGray4Color, darkGray3Color1,
            translucentBlack3, translucentBlack4, translucentBlack5, lightPrimaryColor5, lightSecondPrimaryColor14,
            lightThirdPrimaryColor3, goldColor1, whiteColor2, blackColor1, whiteColor3, 0L, contrastColor,
            contrastColor, baseColor, contrastColor, contrastColor, lightSecondPrimaryColor15, contrastColor,
            baseColor, contrastColor, lightSecondPrimaryColor16, contrastColor, contrastColor, baseColor,
            contrastColor, darkDefaultTextColor, lightSecondPrimaryColor17, contrastColor, baseColor, contrastColor,
            darkPrimaryColor2, baseColor, baseColor, contrastColor, baseColor, baseColor, highlightColor,
            highlightColor, highlightColor, highlightColor, highlightColor, lightSecondPrimaryColor18, contrastColor,
            baseColor, contrastColor, darkPrimaryColor3, lightSecondPrimaryColor19, contrastColor, baseColor,
            contrastColor, darkPrimaryColor4, lightSecondPrimaryColor20, contrastColor, baseColor, contrastColor,
            darkPrimaryColor5, lightSecondPrimaryColor21, contrastColor, lightSecondPrimaryColor22, contrastColor,
            darkPrimaryColor6, baseColor, baseColor, baseColor, baseColor, baseColor, highlightColor,
            highlightColor, highlightColor, highlightColor, highlightColor, lightSecondPrimaryColor23, contrastColor,
            lightSecondPrimaryColor24, contrastColor, darkPrimaryColor7, lightSecondPrimaryColor25, contrastColor,
            lightSecondPrimaryColor26, contrastColor, darkPrimaryColor8, lightSecondPrimaryColor27, contrastColor,
            lightSecondPrimaryColor28, contrastColor, darkPrimaryColor9, 536937732, 0, 0, 0);
   }
}
