/*
 * Holds one immutable set of color values, each stored as a packed long, and every field is final.
 * The constructor copies most arguments straight into fields. It fixes three values itself instead
 * of taking them as parameters. It replaces selected arguments with ColorValue2.Unspecified when a
 * matching bit is set in one of four int masks. equals, hashCode and toString all walk the fields
 * in declaration order, so adding or moving a field means editing all three together with the
 * constructor. Getters exist for some of the story fields, and every field is also public.
 */
package app.theme2;

import graphics.ColorValue2;


import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import alerting.query.StringBuilderUtils;

import collection.StringBuilderFactory;

public final class AppColors {
    /**
     * Field position 0 in the mask bit numbering, counting transparent at position 2 as the
     * existing comment says; it is copied from its argument with no mask test.
     */
    public final long appBar;
    /**
     * Position 1; copied unchanged, so no mask bit can replace it.
     */
    public final long onAppBar;
    /**
     * Not a constructor parameter: always Color.Transparent, so it is identical in every
     * instance. It still counts as position 2 in the bit numbering.
     */
    public final long transparent;
    /**
     * Position 3; it is the first of the plain copied home-screen colors that sit at positions 3
     * through 7.
     */
    public final long o2HomeBackgroundColor;
    public final long o2HomeTileTextColor;
    public final long o2HomeTileTextAccentColor;
    public final long dividerLargeColor;
    /**
     * Position 7; this is the last field before the first constant field that has no constructor
     * parameter.
     */
    public final long o2PushColor;
    /**
     * Position 8; it is always set from ColorValue2.SHOP_BACKGROUND, so the argument list skips
     * straight from o2PushColor to visitorBackGroundColor.
     */
    public final long shopBackgroundColorBuyOnline;
    public final long visitorBackGroundColor;
    /**
     * Position 10; it is set from a fixed literal in the constructor, so callers cannot change it
     * and every instance holds the same value.
     */
    public final long grayOnBlackColor;
    public final long grayTextBackground;
    public final long helpSurveyBackgroundColor;
    public final long customYellowBackgroundColor;
    public final long o2OptionDetailOptionMessageDisplayColor;
    public final long o2OptionDetailTopBackgroundColor;
    /**
     * Position 16 is the lowest-numbered field that any mask tests. Bit 16 of mask0 (0x10000)
     * replaces it with ColorValue2.Unspecified.
     */
    public final long geolocSheetBackgroundColor;
    /**
     * Position 17; it is copied unchanged, and so is the black variant at 18, while the three
     * Primary variants at 19 to 21 are masked.
     */
    public final long storyLoadingIndicatorBackground;
    public final long storyBGBlackLoadingIndicatorBackground;
    public final long storyBGPrimary1LoadingIndicatorBackground;
    public final long storyBGPrimary2LoadingIndicatorBackground;
    public final long storyBGPrimary3LoadingIndicatorBackground;

    // Background colors
    public final long storyBGPrimary1Background;
    /**
     * Positions 22 to 24 hold the three Primary background colors, each tested against its own
     * mask0 bit, 0x400000 to 0x1000000.
     */
    public final long storyBGPrimary2Background;
    public final long storyBGPrimary3Background;

    /**
     * From position 25 the story fields come in groups of five: BGBlack, Primary1, Primary2,
     * Primary3, then the plain story value. In most groups only the three Primary entries are
     * masked.
     */
    public final long storyBGBlackLoadingIndicator;
    public final long storyBGPrimary1LoadingIndicator;
    public final long storyBGPrimary2LoadingIndicator;
    public final long storyBGPrimary3LoadingIndicator;
    /**
     * Position 29, mask0 bit 0x20000000. It is the only plain story value besides storyTopText
     * that a mask can replace.
     */
    public final long storyLoadingIndicator;
    /**
     * The top-text group breaks the usual pattern. BGBlack (30) and Primary1 (31) are copied
     * unchanged, while Primary2, Primary3 and storyTopText (32 to 34) are masked through mask1
     * bits 0 to 2.
     */
    public final long storyBGBlackTopText;
    public final long storyBGPrimary1TopText;
    public final long storyBGPrimary2TopText;
    public final long storyBGPrimary3TopText;
    public final long storyTopText;
    /**
     * Position 35; it starts the title group, the first group that follows the usual pattern of
     * masking only its Primary entries.
     */
    public final long storyBGBlackStoryTitle;
    public final long storyBGPrimary1StoryTitle;
    public final long storyBGPrimary2StoryTitle;
    public final long storyBGPrimary3StoryTitle;
    public final long storyStoryTitle;
    public final long storyBGBlackStoryDescription;
    public final long storyBGPrimary1StoryDescription;
    public final long storyBGPrimary2StoryDescription;
    public final long storyBGPrimary3StoryDescription;
    public final long storyStoryDescription;
    /**
     * Position 45; it opens the button-background group, whose Primary entries use mask1 bits 14
     * to 16.
     */
    public final long storyBGBlackButtonBackgroundColor;
    public final long storyBGPrimary1ButtonBackgroundColor;
    public final long storyBGPrimary2ButtonBackgroundColor;
    public final long storyBGPrimary3ButtonBackgroundColor;
    public final long storyButtonBackgroundColor;
    public final long storyBGBlackButtonContentColor;
    public final long storyBGPrimary1ButtonContentColor;
    public final long storyBGPrimary2ButtonContentColor;
    public final long storyBGPrimary3ButtonContentColor;
    public final long storyButtonContentColor;
    /**
     * Position 55; it opens the pressed-button-background group, whose Primary entries use mask1
     * bits 24 to 26.
     */
    public final long storyBGBlackPressedButtonBackgroundColor;
    public final long storyBGPrimary1PressedButtonBackgroundColor;
    public final long storyBGPrimary2PressedButtonBackgroundColor;
    public final long storyBGPrimary3PressedButtonBackgroundColor;
    public final long storyPressedButtonBackgroundColor;
    /**
     * Position 60; its group's Primary entries reach positions 61 to 63, the top three bits of
     * mask1, including the sign bit.
     */
    public final long storyBGBlackPressedButtonContentColor;
    public final long storyBGPrimary1PressedButtonContentColor;
    public final long storyBGPrimary2PressedButtonContentColor;
    public final long storyBGPrimary3PressedButtonContentColor;
    /**
     * Position 64; it is unmasked, and it is the field that bit 0 of mask2 would map to.
     */
    public final long storyPressedButtonContentColor;
    /**
     * Position 65; it opens the outlined group, which is the first group whose Primary entries
     * read mask2 (bits 2 to 4).
     */
    public final long storyBGBlackButtonOutlinedColor;
    public final long storyBGPrimary1ButtonOutlinedColor;
    public final long storyBGPrimary2ButtonOutlinedColor;
    public final long storyBGPrimary3ButtonOutlinedColor;
    public final long storyButtonOutlinedColor;
    public final long storyBGBlackPressedButtonOutlinedColor;
    public final long storyBGPrimary1PressedButtonOutlinedColor;
    public final long storyBGPrimary2PressedButtonOutlinedColor;
    public final long storyBGPrimary3PressedButtonOutlinedColor;
    public final long storyPressedButtonOutlinedColor;
    /**
     * Position 75; it opens the last-button groups, which follow the same five-entry pattern
     * through position 103.
     */
    public final long storyBGBlackLastButtonBackgroundColor;
    public final long storyBGPrimary1LastButtonBackgroundColor;
    public final long storyBGPrimary2LastButtonBackgroundColor;
    public final long storyBGPrimary3LastButtonBackgroundColor;
    public final long storyLastButtonBackgroundColor;
    public final long storyBGBlackLastButtonContentColor;
    public final long storyBGPrimary1LastButtonContentColor;
    public final long storyBGPrimary2LastButtonContentColor;
    public final long storyBGPrimary3LastButtonContentColor;
    public final long storyLastButtonContentColor;
    public final long storyBGBlackPressedLastButtonBackgroundColor;
    public final long storyBGPrimary1PressedLastButtonBackgroundColor;
    public final long storyBGPrimary2PressedLastButtonBackgroundColor;
    public final long storyBGPrimary3PressedLastButtonBackgroundColor;
    public final long storyPressedLastButtonBackgroundColor;
    public final long storyBGBlackPressedLastButtonContentColor;
    public final long storyBGPrimary1PressedLastButtonContentColor;
    public final long storyBGPrimary2PressedLastButtonContentColor;
    public final long storyBGPrimary3PressedLastButtonContentColor;
    public final long storyPressedLastButtonContentColor;
    /**
     * Position 95, which lines up with the top bit of mask2 but is not tested, so it is always
     * copied.
     */
    public final long storyBGBlackLastButtonOutlinedColor;
    public final long storyBGPrimary1LastButtonOutlinedColor;
    public final long storyBGPrimary2LastButtonOutlinedColor;
    public final long storyBGPrimary3LastButtonOutlinedColor;
    public final long storyLastButtonOutlinedColor;
    /**
     * Position 100; its three Primary companions at 101 to 103 read mask3 bits 5 to 7.
     */
    public final long storyBGBlackPressedLastButtonOutlinedColor;
    public final long storyBGPrimary1PressedLastButtonOutlinedColor;
    public final long storyBGPrimary2PressedLastButtonOutlinedColor;
    public final long storyBGPrimary3PressedLastButtonOutlinedColor;
    /**
     * Position 104 is the final field. It is unmasked and it is the last value compared in equals
     * and hashed in hashCode.
     */
    public final long extraColor;

    // A set bit in one of the masks makes the matching color fall back to Color.Unspecified.
    public AppColors(long appBar, long onAppBar, long o2HomeBackgroundColor, long o2HomeTileTextColor,
                     long o2HomeTileTextAccentColor, long dividerLargeColor, long o2PushColor, long visitorBackGroundColor,
                     long grayTextBackground, long helpSurveyBackgroundColor,
                     long customYellowBackgroundColor, long o2OptionDetailOptionMessageDisplayColor, long o2OptionDetailTopBackgroundColor, long geolocSheetBackgroundColor,
                     long storyLoadingIndicatorBackground, long storyBGBlackLoadingIndicatorBackground, long storyBGPrimary1LoadingIndicatorBackground, long storyBGPrimary2LoadingIndicatorBackground, long storyBGPrimary3LoadingIndicatorBackground,
                     long storyBGPrimary1Background, long storyBGPrimary2Background, long storyBGPrimary3Background,
                     long storyBGBlackLoadingIndicator, long storyBGPrimary1LoadingIndicator, long storyBGPrimary2LoadingIndicator, long storyBGPrimary3LoadingIndicator, long storyLoadingIndicator,
                     long storyBGBlackTopText, long storyBGPrimary1TopText, long storyBGPrimary2TopText, long storyBGPrimary3TopText, long storyTopText,
                     long storyBGBlackStoryTitle, long storyBGPrimary1StoryTitle, long storyBGPrimary2StoryTitle, long storyBGPrimary3StoryTitle, long storyStoryTitle,
                     long storyBGBlackStoryDescription, long storyBGPrimary1StoryDescription, long storyBGPrimary2StoryDescription, long storyBGPrimary3StoryDescription, long storyStoryDescription,
                     long storyBGBlackButtonBackgroundColor, long storyBGPrimary1ButtonBackgroundColor, long storyBGPrimary2ButtonBackgroundColor, long storyBGPrimary3ButtonBackgroundColor, long storyButtonBackgroundColor,
                     long storyBGBlackButtonContentColor, long storyBGPrimary1ButtonContentColor, long storyBGPrimary2ButtonContentColor, long storyBGPrimary3ButtonContentColor, long storyButtonContentColor,
                     long storyBGBlackPressedButtonBackgroundColor, long storyBGPrimary1PressedButtonBackgroundColor, long storyBGPrimary2PressedButtonBackgroundColor, long storyBGPrimary3PressedButtonBackgroundColor, long storyPressedButtonBackgroundColor,
                     long storyBGBlackPressedButtonContentColor, long storyBGPrimary1PressedButtonContentColor, long storyBGPrimary2PressedButtonContentColor, long storyBGPrimary3PressedButtonContentColor, long storyPressedButtonContentColor,
                     long storyBGBlackButtonOutlinedColor, long storyBGPrimary1ButtonOutlinedColor, long storyBGPrimary2ButtonOutlinedColor, long storyBGPrimary3ButtonOutlinedColor, long storyButtonOutlinedColor,
                     long storyBGBlackPressedButtonOutlinedColor, long storyBGPrimary1PressedButtonOutlinedColor, long storyBGPrimary2PressedButtonOutlinedColor, long storyBGPrimary3PressedButtonOutlinedColor, long storyPressedButtonOutlinedColor,
                     long storyBGBlackLastButtonBackgroundColor, long storyBGPrimary1LastButtonBackgroundColor, long storyBGPrimary2LastButtonBackgroundColor, long storyBGPrimary3LastButtonBackgroundColor, long storyLastButtonBackgroundColor,
                     long storyBGBlackLastButtonContentColor, long storyBGPrimary1LastButtonContentColor, long storyBGPrimary2LastButtonContentColor, long storyBGPrimary3LastButtonContentColor, long storyLastButtonContentColor,
                     long storyBGBlackPressedLastButtonBackgroundColor, long storyBGPrimary1PressedLastButtonBackgroundColor, long storyBGPrimary2PressedLastButtonBackgroundColor, long storyBGPrimary3PressedLastButtonBackgroundColor, long storyPressedLastButtonBackgroundColor,
                     long storyBGBlackPressedLastButtonContentColor, long storyBGPrimary1PressedLastButtonContentColor, long storyBGPrimary2PressedLastButtonContentColor, long storyBGPrimary3PressedLastButtonContentColor, long storyPressedLastButtonContentColor,
                     long storyBGBlackLastButtonOutlinedColor, long storyBGPrimary1LastButtonOutlinedColor, long storyBGPrimary2LastButtonOutlinedColor, long storyBGPrimary3LastButtonOutlinedColor, long storyLastButtonOutlinedColor,
                     long storyBGBlackPressedLastButtonOutlinedColor, long storyBGPrimary1PressedLastButtonOutlinedColor, long storyBGPrimary2PressedLastButtonOutlinedColor, long storyBGPrimary3PressedLastButtonOutlinedColor, long extraColor,
                     int mask0, int mask1, int mask2, int mask3
            ) {
        // Field positions map to masks as position / 32 picks the mask and position % 32 picks the
        // bit. For example, geolocSheetBackgroundColor at 16 tests mask0 0x10000, and
        // storyBGPrimary1PressedLastButtonOutlinedColor at 101 tests mask3 bit 5 (0x20). Bits that
        // no assignment reads, such as mask0 bits 0 to 15, have no effect.
        this.appBar = appBar;
        this.onAppBar = onAppBar;
        // Built here through the Compose ColorKt.Color factory rather than taken from a parameter,
        // so the argument list has no slot for position 2.
        this.transparent = androidx.compose.ui.graphics.ColorKt.Color(0L);
        this.o2HomeBackgroundColor = o2HomeBackgroundColor;
        this.o2HomeTileTextColor = o2HomeTileTextColor;
        this.o2HomeTileTextAccentColor = o2HomeTileTextAccentColor;
        this.dividerLargeColor = dividerLargeColor;
        this.o2PushColor = o2PushColor;
        // Fixed constant for position 8. Because there is no parameter, the next parameter,
        // visitorBackGroundColor, lands in position 9.
        this.shopBackgroundColorBuyOnline = ColorValue2.SHOP_BACKGROUND;
        this.visitorBackGroundColor = visitorBackGroundColor;
        // Fixed literal for position 10. It is passed through ColorKt.Color like transparent, so
        // it compares equal across all instances.
        this.grayOnBlackColor = androidx.compose.ui.graphics.ColorKt.Color(4291611852L);
        this.grayTextBackground = grayTextBackground;
        this.helpSurveyBackgroundColor = helpSurveyBackgroundColor;
        this.customYellowBackgroundColor = customYellowBackgroundColor;
        this.o2OptionDetailOptionMessageDisplayColor = o2OptionDetailOptionMessageDisplayColor;
        this.o2OptionDetailTopBackgroundColor = o2OptionDetailTopBackgroundColor;
        // The first masked assignment. With mask0 = 0x10000 the field becomes
        // ColorValue2.Unspecified whatever geolocSheetBackgroundColor was; with mask0 = 0 the
        // argument is kept.
        this.geolocSheetBackgroundColor = (mask0 & 0x10000) != 0 ? ColorValue2.Unspecified : geolocSheetBackgroundColor;
        // Positions 17 and 18 have no mask test, so their arguments always survive even if mask0
        // bits 17 or 18 are set.
        this.storyLoadingIndicatorBackground = storyLoadingIndicatorBackground;
        this.storyBGBlackLoadingIndicatorBackground = storyBGBlackLoadingIndicatorBackground;
        // Positions 19 to 21 use bits 0x80000, 0x100000 and 0x200000; setting all three, as mask0
        // = 0x380000, blanks the three Primary loading-indicator backgrounds at once.
        this.storyBGPrimary1LoadingIndicatorBackground = (mask0 & 0x80000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1LoadingIndicatorBackground;
        this.storyBGPrimary2LoadingIndicatorBackground = (mask0 & 0x100000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2LoadingIndicatorBackground;
        this.storyBGPrimary3LoadingIndicatorBackground = (mask0 & 0x200000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3LoadingIndicatorBackground;
        // Bits 22 to 24 of mask0 cover the three Primary background colors; for example, 0x800000
        // replaces only the Primary2 background.
        this.storyBGPrimary1Background = (mask0 & 0x400000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1Background;
        this.storyBGPrimary2Background = (mask0 & 0x800000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2Background;
        this.storyBGPrimary3Background = (mask0 & 0x1000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3Background;
        // Position 25 is skipped by the masks, so mask0 bit 0x2000000 changes nothing.
        this.storyBGBlackLoadingIndicator = storyBGBlackLoadingIndicator;
        this.storyBGPrimary1LoadingIndicator = (mask0 & 0x4000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1LoadingIndicator;
        this.storyBGPrimary2LoadingIndicator = (mask0 & 0x8000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2LoadingIndicator;
        this.storyBGPrimary3LoadingIndicator = (mask0 & 0x10000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3LoadingIndicator;
        // Bit 29 is the highest mask0 bit read. Bits 30 and 31 would belong to the first two
        // top-text fields, which are never masked.
        this.storyLoadingIndicator = (mask0 & 0x20000000) != 0 ? ColorValue2.Unspecified : storyLoadingIndicator;
        // Positions 30 and 31 are copied unchanged, so mask0 bits 30 and 31 have no effect.
        this.storyBGBlackTopText = storyBGBlackTopText;
        this.storyBGPrimary1TopText = storyBGPrimary1TopText;
        // mask1 starts at position 32, so bit 0 (value 1) belongs to Primary2TopText, bit 1 to
        // Primary3TopText, and bit 2 (value 4) to storyTopText.
        this.storyBGPrimary2TopText = (mask1 & 1) != 0 ? ColorValue2.Unspecified : storyBGPrimary2TopText;
        this.storyBGPrimary3TopText = (mask1 & 2) != 0 ? ColorValue2.Unspecified : storyBGPrimary3TopText;
        this.storyTopText = (mask1 & 4) != 0 ? ColorValue2.Unspecified : storyTopText;
        // Position 35 maps to mask1 bit 3 (0x8), which is not tested here.
        this.storyBGBlackStoryTitle = storyBGBlackStoryTitle;
        // Positions 36 to 38 use mask1 0x10, 0x20 and 0x40; for example, mask1 = 0x30 blanks the
        // Primary1 and Primary2 titles.
        this.storyBGPrimary1StoryTitle = (mask1 & 0x10) != 0 ? ColorValue2.Unspecified : storyBGPrimary1StoryTitle;
        this.storyBGPrimary2StoryTitle = (mask1 & 0x20) != 0 ? ColorValue2.Unspecified : storyBGPrimary2StoryTitle;
        this.storyBGPrimary3StoryTitle = (mask1 & 0x40) != 0 ? ColorValue2.Unspecified : storyBGPrimary3StoryTitle;
        // Position 39 (mask1 0x80) and position 40 (0x100) are both copied unchanged.
        this.storyStoryTitle = storyStoryTitle;
        this.storyBGBlackStoryDescription = storyBGBlackStoryDescription;
        // Positions 41 to 43 map to mask1 0x200, 0x400 and 0x800.
        this.storyBGPrimary1StoryDescription = (mask1 & 0x200) != 0 ? ColorValue2.Unspecified : storyBGPrimary1StoryDescription;
        this.storyBGPrimary2StoryDescription = (mask1 & 0x400) != 0 ? ColorValue2.Unspecified : storyBGPrimary2StoryDescription;
        this.storyBGPrimary3StoryDescription = (mask1 & 0x800) != 0 ? ColorValue2.Unspecified : storyBGPrimary3StoryDescription;
        this.storyStoryDescription = storyStoryDescription;
        this.storyBGBlackButtonBackgroundColor = storyBGBlackButtonBackgroundColor;
        // Positions 46 to 48 map to mask1 bits 14 to 16 (0x4000, 0x8000, 0x10000); the plain and
        // black entries around them, at 45 and 49, are not tested.
        this.storyBGPrimary1ButtonBackgroundColor = (mask1 & 0x4000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1ButtonBackgroundColor;
        this.storyBGPrimary2ButtonBackgroundColor = (mask1 & 0x8000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2ButtonBackgroundColor;
        this.storyBGPrimary3ButtonBackgroundColor = (mask1 & 0x10000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3ButtonBackgroundColor;
        this.storyButtonBackgroundColor = storyButtonBackgroundColor;
        this.storyBGBlackButtonContentColor = storyBGBlackButtonContentColor;
        // Positions 51 to 53 map to mask1 0x80000, 0x100000 and 0x200000.
        this.storyBGPrimary1ButtonContentColor = (mask1 & 0x80000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1ButtonContentColor;
        this.storyBGPrimary2ButtonContentColor = (mask1 & 0x100000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2ButtonContentColor;
        this.storyBGPrimary3ButtonContentColor = (mask1 & 0x200000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3ButtonContentColor;
        this.storyButtonContentColor = storyButtonContentColor;
        this.storyBGBlackPressedButtonBackgroundColor = storyBGBlackPressedButtonBackgroundColor;
        // Positions 56 to 58 map to mask1 0x1000000, 0x2000000 and 0x4000000.
        this.storyBGPrimary1PressedButtonBackgroundColor = (mask1 & 0x1000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedButtonBackgroundColor;
        this.storyBGPrimary2PressedButtonBackgroundColor = (mask1 & 0x2000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedButtonBackgroundColor;
        this.storyBGPrimary3PressedButtonBackgroundColor = (mask1 & 0x4000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedButtonBackgroundColor;
        this.storyPressedButtonBackgroundColor = storyPressedButtonBackgroundColor;
        this.storyBGBlackPressedButtonContentColor = storyBGBlackPressedButtonContentColor;
        // Positions 61 to 63 use the top three bits of mask1.
        this.storyBGPrimary1PressedButtonContentColor = (mask1 & 0x20000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedButtonContentColor;
        this.storyBGPrimary2PressedButtonContentColor = (mask1 & 0x40000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedButtonContentColor;
        // 0x80000000 is the int sign bit, so a set bit makes the AND result negative. The != 0
        // test still catches it, because it does not check for a positive value.
        this.storyBGPrimary3PressedButtonContentColor = (mask1 & 0x80000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedButtonContentColor;
        // Position 64 is mask2 bit 0, which this copy ignores.
        this.storyPressedButtonContentColor = storyPressedButtonContentColor;
        this.storyBGBlackButtonOutlinedColor = storyBGBlackButtonOutlinedColor;
        // mask2 begins at position 64, so Primary1ButtonOutlined at 66 is bit 2 (value 4), then 8
        // and 0x10 for Primary2 and Primary3.
        this.storyBGPrimary1ButtonOutlinedColor = (mask2 & 4) != 0 ? ColorValue2.Unspecified : storyBGPrimary1ButtonOutlinedColor;
        this.storyBGPrimary2ButtonOutlinedColor = (mask2 & 8) != 0 ? ColorValue2.Unspecified : storyBGPrimary2ButtonOutlinedColor;
        this.storyBGPrimary3ButtonOutlinedColor = (mask2 & 0x10) != 0 ? ColorValue2.Unspecified : storyBGPrimary3ButtonOutlinedColor;
        this.storyButtonOutlinedColor = storyButtonOutlinedColor;
        this.storyBGBlackPressedButtonOutlinedColor = storyBGBlackPressedButtonOutlinedColor;
        // Positions 71 to 73 map to mask2 0x80, 0x100 and 0x200.
        this.storyBGPrimary1PressedButtonOutlinedColor = (mask2 & 0x80) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedButtonOutlinedColor;
        this.storyBGPrimary2PressedButtonOutlinedColor = (mask2 & 0x100) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedButtonOutlinedColor;
        this.storyBGPrimary3PressedButtonOutlinedColor = (mask2 & 0x200) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedButtonOutlinedColor;
        this.storyPressedButtonOutlinedColor = storyPressedButtonOutlinedColor;
        this.storyBGBlackLastButtonBackgroundColor = storyBGBlackLastButtonBackgroundColor;
        // Positions 76 to 78 map to mask2 0x1000, 0x2000 and 0x4000.
        this.storyBGPrimary1LastButtonBackgroundColor = (mask2 & 0x1000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1LastButtonBackgroundColor;
        this.storyBGPrimary2LastButtonBackgroundColor = (mask2 & 0x2000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2LastButtonBackgroundColor;
        this.storyBGPrimary3LastButtonBackgroundColor = (mask2 & 0x4000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3LastButtonBackgroundColor;
        this.storyLastButtonBackgroundColor = storyLastButtonBackgroundColor;
        this.storyBGBlackLastButtonContentColor = storyBGBlackLastButtonContentColor;
        // Positions 81 to 83 map to mask2 bits 17 to 19 (0x20000 to 0x80000).
        this.storyBGPrimary1LastButtonContentColor = (mask2 & 0x20000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1LastButtonContentColor;
        this.storyBGPrimary2LastButtonContentColor = (mask2 & 0x40000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2LastButtonContentColor;
        this.storyBGPrimary3LastButtonContentColor = (mask2 & 0x80000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3LastButtonContentColor;
        this.storyLastButtonContentColor = storyLastButtonContentColor;
        this.storyBGBlackPressedLastButtonBackgroundColor = storyBGBlackPressedLastButtonBackgroundColor;
        // Positions 86 to 88 map to mask2 0x400000, 0x800000 and 0x1000000.
        this.storyBGPrimary1PressedLastButtonBackgroundColor = (mask2 & 0x400000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedLastButtonBackgroundColor;
        this.storyBGPrimary2PressedLastButtonBackgroundColor = (mask2 & 0x800000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedLastButtonBackgroundColor;
        this.storyBGPrimary3PressedLastButtonBackgroundColor = (mask2 & 0x1000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedLastButtonBackgroundColor;
        this.storyPressedLastButtonBackgroundColor = storyPressedLastButtonBackgroundColor;
        this.storyBGBlackPressedLastButtonContentColor = storyBGBlackPressedLastButtonContentColor;
        // Positions 91 to 93 map to mask2 bits 27 to 29; bits 30 and 31 of mask2 belong to
        // unmasked fields.
        this.storyBGPrimary1PressedLastButtonContentColor = (mask2 & 0x8000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedLastButtonContentColor;
        this.storyBGPrimary2PressedLastButtonContentColor = (mask2 & 0x10000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedLastButtonContentColor;
        this.storyBGPrimary3PressedLastButtonContentColor = (mask2 & 0x20000000) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedLastButtonContentColor;
        this.storyPressedLastButtonContentColor = storyPressedLastButtonContentColor;
        // Position 95 is copied even when mask2 bit 31 is set.
        this.storyBGBlackLastButtonOutlinedColor = storyBGBlackLastButtonOutlinedColor;
        // mask3 starts at position 96, so bits 0 to 2 (1, 2, 4) cover the three Primary
        // last-button outlined colors.
        this.storyBGPrimary1LastButtonOutlinedColor = (mask3 & 1) != 0 ? ColorValue2.Unspecified : storyBGPrimary1LastButtonOutlinedColor;
        this.storyBGPrimary2LastButtonOutlinedColor = (mask3 & 2) != 0 ? ColorValue2.Unspecified : storyBGPrimary2LastButtonOutlinedColor;
        this.storyBGPrimary3LastButtonOutlinedColor = (mask3 & 4) != 0 ? ColorValue2.Unspecified : storyBGPrimary3LastButtonOutlinedColor;
        this.storyLastButtonOutlinedColor = storyLastButtonOutlinedColor;
        // Position 100 would be mask3 bit 4 (0x10), which is not tested.
        this.storyBGBlackPressedLastButtonOutlinedColor = storyBGBlackPressedLastButtonOutlinedColor;
        // Positions 101 to 103 use mask3 0x20, 0x40 and 0x80.
        this.storyBGPrimary1PressedLastButtonOutlinedColor = (mask3 & 0x20) != 0 ? ColorValue2.Unspecified : storyBGPrimary1PressedLastButtonOutlinedColor;
        this.storyBGPrimary2PressedLastButtonOutlinedColor = (mask3 & 0x40) != 0 ? ColorValue2.Unspecified : storyBGPrimary2PressedLastButtonOutlinedColor;
        this.storyBGPrimary3PressedLastButtonOutlinedColor = (mask3 & 0x80) != 0 ? ColorValue2.Unspecified : storyBGPrimary3PressedLastButtonOutlinedColor;
        // Position 104 would be mask3 bit 8 (0x100), but it is never tested, so extraColor is
        // always the argument.
        this.extraColor = extraColor;
    }

    /**
     * May return ColorValue2.Unspecified if mask3 bit 0x20 was set at construction; otherwise it
     * returns the constructor argument.
     */
    public final long getStoryBGPrimary1PressedLastButtonOutlinedColor() {
        return this.storyBGPrimary1PressedLastButtonOutlinedColor;
    }

    /**
     * Returns ColorValue2.Unspecified when mask1 bit 0x200 was set, otherwise the argument given.
     */
    public final long getStoryBGPrimary1StoryDescription() {
        return this.storyBGPrimary1StoryDescription;
    }

    /**
     * Result is ColorValue2.Unspecified when mask1 had 0x10 set, otherwise the argument.
     */
    public final long getStoryBGPrimary1StoryTitle() {
        return this.storyBGPrimary1StoryTitle;
    }

    /**
     * Unlike the Primary2 and Primary3 top-text getters, this one always returns the raw
     * constructor argument, because no mask bit is applied to it.
     */
    public final long getStoryBGPrimary1TopText() {
        return this.storyBGPrimary1TopText;
    }

    /**
     * Masked by mask1 0x8000.
     */
    public final long getStoryBGPrimary2ButtonBackgroundColor() {
        return this.storyBGPrimary2ButtonBackgroundColor;
    }

    /**
     * Masked by mask1 0x100000.
     */
    public final long getStoryBGPrimary2ButtonContentColor() {
        return this.storyBGPrimary2ButtonContentColor;
    }

    /**
     * Masked by mask2 bit 3 (value 8).
     */
    public final long getStoryBGPrimary2ButtonOutlinedColor() {
        return this.storyBGPrimary2ButtonOutlinedColor;
    }

    /**
     * Masked by mask2 0x2000.
     */
    public final long getStoryBGPrimary2LastButtonBackgroundColor() {
        return this.storyBGPrimary2LastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x40000.
     */
    public final long getStoryBGPrimary2LastButtonContentColor() {
        return this.storyBGPrimary2LastButtonContentColor;
    }

    /**
     * Masked by mask3 bit 1 (value 2).
     */
    public final long getStoryBGPrimary2LastButtonOutlinedColor() {
        return this.storyBGPrimary2LastButtonOutlinedColor;
    }

    /**
     * Masked by mask1 0x2000000.
     */
    public final long getStoryBGPrimary2PressedButtonBackgroundColor() {
        return this.storyBGPrimary2PressedButtonBackgroundColor;
    }

    /**
     * Masked by mask1 0x40000000.
     */
    public final long getStoryBGPrimary2PressedButtonContentColor() {
        return this.storyBGPrimary2PressedButtonContentColor;
    }

    /**
     * Masked by mask2 0x100.
     */
    public final long getStoryBGPrimary2PressedButtonOutlinedColor() {
        return this.storyBGPrimary2PressedButtonOutlinedColor;
    }

    /**
     * Masked by mask2 0x800000.
     */
    public final long getStoryBGPrimary2PressedLastButtonBackgroundColor() {
        return this.storyBGPrimary2PressedLastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x10000000.
     */
    public final long getStoryBGPrimary2PressedLastButtonContentColor() {
        return this.storyBGPrimary2PressedLastButtonContentColor;
    }

    /**
     * Masked by mask3 0x40.
     */
    public final long getStoryBGPrimary2PressedLastButtonOutlinedColor() {
        return this.storyBGPrimary2PressedLastButtonOutlinedColor;
    }

    /**
     * Masked by mask1 0x400.
     */
    public final long getStoryBGPrimary2StoryDescription() {
        return this.storyBGPrimary2StoryDescription;
    }

    /**
     * Masked by mask1 0x20.
     */
    public final long getStoryBGPrimary2StoryTitle() {
        return this.storyBGPrimary2StoryTitle;
    }

    /**
     * Masked by mask1 bit 0, the first bit of the second mask.
     */
    public final long getStoryBGPrimary2TopText() {
        return this.storyBGPrimary2TopText;
    }

    /**
     * Masked by mask1 0x10000.
     */
    public final long getStoryBGPrimary3ButtonBackgroundColor() {
        return this.storyBGPrimary3ButtonBackgroundColor;
    }

    /**
     * Masked by mask1 0x200000.
     */
    public final long getStoryBGPrimary3ButtonContentColor() {
        return this.storyBGPrimary3ButtonContentColor;
    }

    /**
     * Masked by mask2 0x10.
     */
    public final long getStoryBGPrimary3ButtonOutlinedColor() {
        return this.storyBGPrimary3ButtonOutlinedColor;
    }

    /**
     * Masked by mask2 0x4000.
     */
    public final long getStoryBGPrimary3LastButtonBackgroundColor() {
        return this.storyBGPrimary3LastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x80000.
     */
    public final long getStoryBGPrimary3LastButtonContentColor() {
        return this.storyBGPrimary3LastButtonContentColor;
    }

    /**
     * Masked by mask3 bit 2 (value 4).
     */
    public final long getStoryBGPrimary3LastButtonOutlinedColor() {
        return this.storyBGPrimary3LastButtonOutlinedColor;
    }

    /**
     * Masked by mask1 0x4000000.
     */
    public final long getStoryBGPrimary3PressedButtonBackgroundColor() {
        return this.storyBGPrimary3PressedButtonBackgroundColor;
    }

    /**
     * Always the constructor argument; the black variants are never masked.
     */
    public final long getStoryBGBlackButtonBackgroundColor() {
        return this.storyBGBlackButtonBackgroundColor;
    }

    /**
     * Masked by the mask1 sign bit 0x80000000.
     */
    public final long getStoryBGPrimary3PressedButtonContentColor() {
        return this.storyBGPrimary3PressedButtonContentColor;
    }

    /**
     * Returns the argument unchanged, since no mask applies.
     */
    public final long getStoryBGBlackButtonContentColor() {
        return this.storyBGBlackButtonContentColor;
    }

    /**
     * Masked by mask2 0x200.
     */
    public final long getStoryBGPrimary3PressedButtonOutlinedColor() {
        return this.storyBGPrimary3PressedButtonOutlinedColor;
    }

    /**
     * Never masked; returns exactly what the caller passed.
     */
    public final long getStoryBGBlackButtonOutlinedColor() {
        return this.storyBGBlackButtonOutlinedColor;
    }

    /**
     * Masked by mask2 0x1000000.
     */
    public final long getStoryBGPrimary3PressedLastButtonBackgroundColor() {
        return this.storyBGPrimary3PressedLastButtonBackgroundColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackLastButtonBackgroundColor() {
        return this.storyBGBlackLastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x20000000.
     */
    public final long getStoryBGPrimary3PressedLastButtonContentColor() {
        return this.storyBGPrimary3PressedLastButtonContentColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackLastButtonContentColor() {
        return this.storyBGBlackLastButtonContentColor;
    }

    /**
     * Masked by mask3 0x80, the highest mask3 bit that is tested.
     */
    public final long getStoryBGPrimary3PressedLastButtonOutlinedColor() {
        return this.storyBGPrimary3PressedLastButtonOutlinedColor;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // An identity match returns early and skips the field-by-field comparison.
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so a null argument returns false here without a separate
        // check.
        if (!(obj instanceof AppColors)) {
            return false;
        }

        // The cast cannot fail, because the instanceof test above has already passed.
        AppColors appColors = (AppColors) obj;

        // Fields are compared as raw longs with !=, so two colors match only if their packed bits
        // are identical. Two instances built with different geolocSheetBackgroundColor arguments
        // but both with mask0 0x10000 set compare equal, since both store ColorValue2.Unspecified.
        if (this.appBar != appColors.appBar) {
            return false;
        }
        if (this.onAppBar != appColors.onAppBar) {
            return false;
        }
        // Both sides hold Color.Transparent, so this check cannot fail. The same holds for
        // shopBackgroundColorBuyOnline and grayOnBlackColor below.
        if (this.transparent != appColors.transparent) {
            return false;
        }
        if (this.o2HomeBackgroundColor != appColors.o2HomeBackgroundColor) {
            return false;
        }
        if (this.o2HomeTileTextColor != appColors.o2HomeTileTextColor) {
            return false;
        }
        if (this.o2HomeTileTextAccentColor != appColors.o2HomeTileTextAccentColor) {
            return false;
        }
        if (this.dividerLargeColor != appColors.dividerLargeColor) {
            return false;
        }
        if (this.o2PushColor != appColors.o2PushColor) {
            return false;
        }
        if (this.shopBackgroundColorBuyOnline != appColors.shopBackgroundColorBuyOnline) {
            return false;
        }
        if (this.visitorBackGroundColor != appColors.visitorBackGroundColor) {
            return false;
        }
        if (this.grayOnBlackColor != appColors.grayOnBlackColor) {
            return false;
        }
        if (this.grayTextBackground != appColors.grayTextBackground) {
            return false;
        }
        if (this.helpSurveyBackgroundColor != appColors.helpSurveyBackgroundColor) {
            return false;
        }
        if (this.customYellowBackgroundColor != appColors.customYellowBackgroundColor) {
            return false;
        }
        if (this.o2OptionDetailOptionMessageDisplayColor != appColors.o2OptionDetailOptionMessageDisplayColor) {
            return false;
        }
        if (this.o2OptionDetailTopBackgroundColor != appColors.o2OptionDetailTopBackgroundColor) {
            return false;
        }
        // This is where mask choices show up in equality: a masked field holds
        // ColorValue2.Unspecified, so it differs from an instance that kept a real argument.
        if (this.geolocSheetBackgroundColor != appColors.geolocSheetBackgroundColor) {
            return false;
        }
        if (this.storyLoadingIndicatorBackground != appColors.storyLoadingIndicatorBackground) {
            return false;
        }
        if (this.storyBGBlackLoadingIndicatorBackground != appColors.storyBGBlackLoadingIndicatorBackground) {
            return false;
        }
        if (this.storyBGPrimary1LoadingIndicatorBackground != appColors.storyBGPrimary1LoadingIndicatorBackground) {
            return false;
        }
        if (this.storyBGPrimary2LoadingIndicatorBackground != appColors.storyBGPrimary2LoadingIndicatorBackground) {
            return false;
        }
        if (this.storyBGPrimary3LoadingIndicatorBackground != appColors.storyBGPrimary3LoadingIndicatorBackground) {
            return false;
        }
        if (this.storyBGPrimary1Background != appColors.storyBGPrimary1Background) {
            return false;
        }
        if (this.storyBGPrimary2Background != appColors.storyBGPrimary2Background) {
            return false;
        }
        if (this.storyBGPrimary3Background != appColors.storyBGPrimary3Background) {
            return false;
        }
        if (this.storyBGBlackLoadingIndicator != appColors.storyBGBlackLoadingIndicator) {
            return false;
        }
        if (this.storyBGPrimary1LoadingIndicator != appColors.storyBGPrimary1LoadingIndicator) {
            return false;
        }
        if (this.storyBGPrimary2LoadingIndicator != appColors.storyBGPrimary2LoadingIndicator) {
            return false;
        }
        if (this.storyBGPrimary3LoadingIndicator != appColors.storyBGPrimary3LoadingIndicator) {
            return false;
        }
        if (this.storyLoadingIndicator != appColors.storyLoadingIndicator) {
            return false;
        }
        if (this.storyBGBlackTopText != appColors.storyBGBlackTopText) {
            return false;
        }
        if (this.storyBGPrimary1TopText != appColors.storyBGPrimary1TopText) {
            return false;
        }
        if (this.storyBGPrimary2TopText != appColors.storyBGPrimary2TopText) {
            return false;
        }
        if (this.storyBGPrimary3TopText != appColors.storyBGPrimary3TopText) {
            return false;
        }
        if (this.storyTopText != appColors.storyTopText) {
            return false;
        }
        if (this.storyBGBlackStoryTitle != appColors.storyBGBlackStoryTitle) {
            return false;
        }
        if (this.storyBGPrimary1StoryTitle != appColors.storyBGPrimary1StoryTitle) {
            return false;
        }
        if (this.storyBGPrimary2StoryTitle != appColors.storyBGPrimary2StoryTitle) {
            return false;
        }
        if (this.storyBGPrimary3StoryTitle != appColors.storyBGPrimary3StoryTitle) {
            return false;
        }
        if (this.storyStoryTitle != appColors.storyStoryTitle) {
            return false;
        }
        if (this.storyBGBlackStoryDescription != appColors.storyBGBlackStoryDescription) {
            return false;
        }
        if (this.storyBGPrimary1StoryDescription != appColors.storyBGPrimary1StoryDescription) {
            return false;
        }
        if (this.storyBGPrimary2StoryDescription != appColors.storyBGPrimary2StoryDescription) {
            return false;
        }
        if (this.storyBGPrimary3StoryDescription != appColors.storyBGPrimary3StoryDescription) {
            return false;
        }
        if (this.storyStoryDescription != appColors.storyStoryDescription) {
            return false;
        }
        if (this.storyBGBlackButtonBackgroundColor != appColors.storyBGBlackButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary1ButtonBackgroundColor != appColors.storyBGPrimary1ButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary2ButtonBackgroundColor != appColors.storyBGPrimary2ButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary3ButtonBackgroundColor != appColors.storyBGPrimary3ButtonBackgroundColor) {
            return false;
        }
        if (this.storyButtonBackgroundColor != appColors.storyButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGBlackButtonContentColor != appColors.storyBGBlackButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary1ButtonContentColor != appColors.storyBGPrimary1ButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary2ButtonContentColor != appColors.storyBGPrimary2ButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary3ButtonContentColor != appColors.storyBGPrimary3ButtonContentColor) {
            return false;
        }
        if (this.storyButtonContentColor != appColors.storyButtonContentColor) {
            return false;
        }
        if (this.storyBGBlackPressedButtonBackgroundColor != appColors.storyBGBlackPressedButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedButtonBackgroundColor != appColors.storyBGPrimary1PressedButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedButtonBackgroundColor != appColors.storyBGPrimary2PressedButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedButtonBackgroundColor != appColors.storyBGPrimary3PressedButtonBackgroundColor) {
            return false;
        }
        if (this.storyPressedButtonBackgroundColor != appColors.storyPressedButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGBlackPressedButtonContentColor != appColors.storyBGBlackPressedButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedButtonContentColor != appColors.storyBGPrimary1PressedButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedButtonContentColor != appColors.storyBGPrimary2PressedButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedButtonContentColor != appColors.storyBGPrimary3PressedButtonContentColor) {
            return false;
        }
        if (this.storyPressedButtonContentColor != appColors.storyPressedButtonContentColor) {
            return false;
        }
        if (this.storyBGBlackButtonOutlinedColor != appColors.storyBGBlackButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary1ButtonOutlinedColor != appColors.storyBGPrimary1ButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary2ButtonOutlinedColor != appColors.storyBGPrimary2ButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary3ButtonOutlinedColor != appColors.storyBGPrimary3ButtonOutlinedColor) {
            return false;
        }
        if (this.storyButtonOutlinedColor != appColors.storyButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGBlackPressedButtonOutlinedColor != appColors.storyBGBlackPressedButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedButtonOutlinedColor != appColors.storyBGPrimary1PressedButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedButtonOutlinedColor != appColors.storyBGPrimary2PressedButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedButtonOutlinedColor != appColors.storyBGPrimary3PressedButtonOutlinedColor) {
            return false;
        }
        if (this.storyPressedButtonOutlinedColor != appColors.storyPressedButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGBlackLastButtonBackgroundColor != appColors.storyBGBlackLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary1LastButtonBackgroundColor != appColors.storyBGPrimary1LastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary2LastButtonBackgroundColor != appColors.storyBGPrimary2LastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary3LastButtonBackgroundColor != appColors.storyBGPrimary3LastButtonBackgroundColor) {
            return false;
        }
        if (this.storyLastButtonBackgroundColor != appColors.storyLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGBlackLastButtonContentColor != appColors.storyBGBlackLastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary1LastButtonContentColor != appColors.storyBGPrimary1LastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary2LastButtonContentColor != appColors.storyBGPrimary2LastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary3LastButtonContentColor != appColors.storyBGPrimary3LastButtonContentColor) {
            return false;
        }
        if (this.storyLastButtonContentColor != appColors.storyLastButtonContentColor) {
            return false;
        }
        if (this.storyBGBlackPressedLastButtonBackgroundColor != appColors.storyBGBlackPressedLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedLastButtonBackgroundColor != appColors.storyBGPrimary1PressedLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedLastButtonBackgroundColor != appColors.storyBGPrimary2PressedLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedLastButtonBackgroundColor != appColors.storyBGPrimary3PressedLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyPressedLastButtonBackgroundColor != appColors.storyPressedLastButtonBackgroundColor) {
            return false;
        }
        if (this.storyBGBlackPressedLastButtonContentColor != appColors.storyBGBlackPressedLastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedLastButtonContentColor != appColors.storyBGPrimary1PressedLastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedLastButtonContentColor != appColors.storyBGPrimary2PressedLastButtonContentColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedLastButtonContentColor != appColors.storyBGPrimary3PressedLastButtonContentColor) {
            return false;
        }
        if (this.storyPressedLastButtonContentColor != appColors.storyPressedLastButtonContentColor) {
            return false;
        }
        if (this.storyBGBlackLastButtonOutlinedColor != appColors.storyBGBlackLastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary1LastButtonOutlinedColor != appColors.storyBGPrimary1LastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary2LastButtonOutlinedColor != appColors.storyBGPrimary2LastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary3LastButtonOutlinedColor != appColors.storyBGPrimary3LastButtonOutlinedColor) {
            return false;
        }
        if (this.storyLastButtonOutlinedColor != appColors.storyLastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGBlackPressedLastButtonOutlinedColor != appColors.storyBGBlackPressedLastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary1PressedLastButtonOutlinedColor != appColors.storyBGPrimary1PressedLastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary2PressedLastButtonOutlinedColor != appColors.storyBGPrimary2PressedLastButtonOutlinedColor) {
            return false;
        }
        if (this.storyBGPrimary3PressedLastButtonOutlinedColor != appColors.storyBGPrimary3PressedLastButtonOutlinedColor) {
            return false;
        }
        // extraColor is checked last; its result is returned directly instead of through another
        // if.
        return this.extraColor == appColors.extraColor;
    }

    /**
     * Unmasked black variant, returned as passed.
     */
    public final long getStoryBGBlackLastButtonOutlinedColor() {
        return this.storyBGBlackLastButtonOutlinedColor;
    }

    /**
     * Masked by mask1 0x800.
     */
    public final long getStoryBGPrimary3StoryDescription() {
        return this.storyBGPrimary3StoryDescription;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedButtonBackgroundColor() {
        return this.storyBGBlackPressedButtonBackgroundColor;
    }

    /**
     * Masked by mask1 0x40.
     */
    public final long getStoryBGPrimary3StoryTitle() {
        return this.storyBGPrimary3StoryTitle;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedButtonContentColor() {
        return this.storyBGBlackPressedButtonContentColor;
    }

    /**
     * Masked by mask1 bit 1 (value 2).
     */
    public final long getStoryBGPrimary3TopText() {
        return this.storyBGPrimary3TopText;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields in the same order as equals, so instances that compare equal always
        // produce the same hash. Long.hashCode folds each long to an int as the high half XOR the
        // low half, and 31 * result wraps on int overflow without error.
        int result = Long.hashCode(this.appBar);
        result = 31 * result + Long.hashCode(this.onAppBar);
        // The fixed fields transparent, shopBackgroundColorBuyOnline and grayOnBlackColor feed the
        // same constant into every instance's hash. Only the other fields make hashes differ.
        result = 31 * result + Long.hashCode(this.transparent);
        result = 31 * result + Long.hashCode(this.o2HomeBackgroundColor);
        result = 31 * result + Long.hashCode(this.o2HomeTileTextColor);
        result = 31 * result + Long.hashCode(this.o2HomeTileTextAccentColor);
        result = 31 * result + Long.hashCode(this.dividerLargeColor);
        result = 31 * result + Long.hashCode(this.o2PushColor);
        result = 31 * result + Long.hashCode(this.shopBackgroundColorBuyOnline);
        result = 31 * result + Long.hashCode(this.visitorBackGroundColor);
        result = 31 * result + Long.hashCode(this.grayOnBlackColor);
        result = 31 * result + Long.hashCode(this.grayTextBackground);
        result = 31 * result + Long.hashCode(this.helpSurveyBackgroundColor);
        result = 31 * result + Long.hashCode(this.customYellowBackgroundColor);
        result = 31 * result + Long.hashCode(this.o2OptionDetailOptionMessageDisplayColor);
        result = 31 * result + Long.hashCode(this.o2OptionDetailTopBackgroundColor);
        result = 31 * result + Long.hashCode(this.geolocSheetBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyLoadingIndicatorBackground);
        result = 31 * result + Long.hashCode(this.storyBGBlackLoadingIndicatorBackground);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1LoadingIndicatorBackground);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2LoadingIndicatorBackground);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3LoadingIndicatorBackground);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1Background);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2Background);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3Background);
        result = 31 * result + Long.hashCode(this.storyBGBlackLoadingIndicator);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1LoadingIndicator);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2LoadingIndicator);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3LoadingIndicator);
        result = 31 * result + Long.hashCode(this.storyLoadingIndicator);
        result = 31 * result + Long.hashCode(this.storyBGBlackTopText);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1TopText);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2TopText);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3TopText);
        result = 31 * result + Long.hashCode(this.storyTopText);
        result = 31 * result + Long.hashCode(this.storyBGBlackStoryTitle);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1StoryTitle);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2StoryTitle);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3StoryTitle);
        result = 31 * result + Long.hashCode(this.storyStoryTitle);
        result = 31 * result + Long.hashCode(this.storyBGBlackStoryDescription);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1StoryDescription);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2StoryDescription);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3StoryDescription);
        result = 31 * result + Long.hashCode(this.storyStoryDescription);
        result = 31 * result + Long.hashCode(this.storyBGBlackButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1ButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2ButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3ButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1ButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2ButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3ButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyPressedButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyPressedButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1ButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2ButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3ButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyPressedButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1LastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2LastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3LastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1LastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2LastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3LastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyPressedLastButtonBackgroundColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyPressedLastButtonContentColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackLastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1LastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2LastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3LastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyLastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGBlackPressedLastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary1PressedLastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary2PressedLastButtonOutlinedColor);
        result = 31 * result + Long.hashCode(this.storyBGPrimary3PressedLastButtonOutlinedColor);
        // Written as result * 31 rather than 31 * result, which gives the same value; extraColor
        // must stay last here to keep the order equal to the equals checks.
        return (result * 31) + Long.hashCode(this.extraColor);
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedButtonOutlinedColor() {
        return this.storyBGBlackPressedButtonOutlinedColor;
    }

    /**
     * The plain button background is copied unchanged; only its Primary companions are masked.
     */
    public final long getStoryButtonBackgroundColor() {
        return this.storyButtonBackgroundColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedLastButtonBackgroundColor() {
        return this.storyBGBlackPressedLastButtonBackgroundColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryButtonContentColor() {
        return this.storyButtonContentColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedLastButtonContentColor() {
        return this.storyBGBlackPressedLastButtonContentColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryButtonOutlinedColor() {
        return this.storyButtonOutlinedColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackPressedLastButtonOutlinedColor() {
        return this.storyBGBlackPressedLastButtonOutlinedColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryLastButtonBackgroundColor() {
        return this.storyLastButtonBackgroundColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackStoryDescription() {
        return this.storyBGBlackStoryDescription;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryLastButtonContentColor() {
        return this.storyLastButtonContentColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackStoryTitle() {
        return this.storyBGBlackStoryTitle;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryLastButtonOutlinedColor() {
        return this.storyLastButtonOutlinedColor;
    }

    /**
     * Unmasked black variant.
     */
    public final long getStoryBGBlackTopText() {
        return this.storyBGBlackTopText;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryPressedButtonBackgroundColor() {
        return this.storyPressedButtonBackgroundColor;
    }

    /**
     * Masked by mask1 0x4000.
     */
    public final long getStoryBGPrimary1ButtonBackgroundColor() {
        return this.storyBGPrimary1ButtonBackgroundColor;
    }

    /**
     * Plain story value, position 64; the mask2 bit 0 that lines up with it is never read.
     */
    public final long getStoryPressedButtonContentColor() {
        return this.storyPressedButtonContentColor;
    }

    /**
     * Masked by mask1 0x80000.
     */
    public final long getStoryBGPrimary1ButtonContentColor() {
        return this.storyBGPrimary1ButtonContentColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryPressedButtonOutlinedColor() {
        return this.storyPressedButtonOutlinedColor;
    }

    /**
     * Masked by mask2 bit 2 (value 4).
     */
    public final long getStoryBGPrimary1ButtonOutlinedColor() {
        return this.storyBGPrimary1ButtonOutlinedColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryPressedLastButtonBackgroundColor() {
        return this.storyPressedLastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x1000.
     */
    public final long getStoryBGPrimary1LastButtonBackgroundColor() {
        return this.storyBGPrimary1LastButtonBackgroundColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryPressedLastButtonContentColor() {
        return this.storyPressedLastButtonContentColor;
    }

    /**
     * Masked by mask2 0x20000.
     */
    public final long getStoryBGPrimary1LastButtonContentColor() {
        return this.storyBGPrimary1LastButtonContentColor;
    }

    /**
     * Always the constructor argument, because no mask bit is tested for position 104.
     */
    public final long getExtraColor() {
        return this.extraColor;
    }

    @Override
    @NotNull
    public final String toString() {
        // Each value goes through ColorValue2.colorToString. Every call ends with the label of the
        // field whose value opens the next call, so when inserting a field both its label and its
        // value must be placed across that boundary.
        StringBuilder builder = StringBuilderFactory.create("LocalAppColors(appBar=", ColorValue2.colorToString(appBar), ", onAppBar=", ColorValue2.colorToString(onAppBar), ", transparent=");
        // Kotlin's StringBuilder append with several strings adds them in argument order, so each
        // line adds: a value, a label, a value, the next label.
        StringsKt.append(builder, ColorValue2.colorToString(transparent), ", o2HomeBackgroundColor=", ColorValue2.colorToString(o2HomeBackgroundColor), ", o2HomeTileTextColor=");
        StringsKt.append(builder, ColorValue2.colorToString(o2HomeTileTextColor), ", o2HomeTileTextAccentColor=", ColorValue2.colorToString(o2HomeTileTextAccentColor), ", dividerLargeColor=");
        StringsKt.append(builder, ColorValue2.colorToString(dividerLargeColor), ", o2PushColor=", ColorValue2.colorToString(o2PushColor), ", shopBackgroundColorBuyOnline=");
        StringsKt.append(builder, ColorValue2.colorToString(shopBackgroundColorBuyOnline), ", visitorBackGroundColor=", ColorValue2.colorToString(visitorBackGroundColor), ", grayOnBlackColor=");
        StringsKt.append(builder, ColorValue2.colorToString(grayOnBlackColor), ", grayTextBackround=", ColorValue2.colorToString(grayTextBackground), ", helpSurveyBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(helpSurveyBackgroundColor), ", customYellowBackgroundColor=", ColorValue2.colorToString(customYellowBackgroundColor), ", o2OptionDetailOptionMessageDisplayColor=");
        StringsKt.append(builder, ColorValue2.colorToString(o2OptionDetailOptionMessageDisplayColor), ", o2OptionDetailTopBackgroundColor=", ColorValue2.colorToString(o2OptionDetailTopBackgroundColor), ", geolocSheetBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(geolocSheetBackgroundColor), ", storyLoadingIndicatorBackground=", ColorValue2.colorToString(storyLoadingIndicatorBackground), ", storyBGBlackLoadingIndicatorBackground=");
        // This call is split across two source lines only for length; it still appends the same
        // four pieces in order.
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackLoadingIndicatorBackground), ", storyBGPrimary1LoadingIndicatorBackground=", ColorValue2.colorToString(storyBGPrimary1LoadingIndicatorBackground),
                ", storyBGPrimary2LoadingIndicatorBackground=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2LoadingIndicatorBackground), ", storyBGPrimary3LoadingIndicatorBackground=", ColorValue2.colorToString(storyBGPrimary3LoadingIndicatorBackground), ", storyBGPrimary1Background=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1Background), ", storyBGPrimary2Background=", ColorValue2.colorToString(storyBGPrimary2Background), ", storyBGPrimary3Background=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3Background), ", storyBGBlackLoadingIndicator=", ColorValue2.colorToString(storyBGBlackLoadingIndicator), ", storyBGPrimary1LoadingIndicator=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1LoadingIndicator), ", storyBGPrimary2LoadingIndicator=", ColorValue2.colorToString(storyBGPrimary2LoadingIndicator), ", storyBGPrimary3LoadingIndicator=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3LoadingIndicator), ", storyLoadingIndicator=", ColorValue2.colorToString(storyLoadingIndicator), ", storyBGBlackTopText=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackTopText), ", storyBGPrimary1TopText=", ColorValue2.colorToString(storyBGPrimary1TopText), ", storyBGPrimary2TopText=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2TopText), ", storyBGPrimary3TopText=", ColorValue2.colorToString(storyBGPrimary3TopText), ", storyTopText=");
        StringsKt.append(builder, ColorValue2.colorToString(storyTopText), ", storyBGBlackStoryTitle=", ColorValue2.colorToString(storyBGBlackStoryTitle), ", storyBGPrimary1StoryTitle=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1StoryTitle), ", storyBGPrimary2StoryTitle=", ColorValue2.colorToString(storyBGPrimary2StoryTitle), ", storyBGPrimary3StoryTitle=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3StoryTitle), ", storyStoryTitle=", ColorValue2.colorToString(storyStoryTitle), ", storyBGBlackStoryDescription=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackStoryDescription), ", storyBGPrimary1StoryDescription=", ColorValue2.colorToString(storyBGPrimary1StoryDescription), ", storyBGPrimary2StoryDescription=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2StoryDescription), ", storyBGPrimary3StoryDescription=", ColorValue2.colorToString(storyBGPrimary3StoryDescription), ", storyStoryDescription=");
        StringsKt.append(builder, ColorValue2.colorToString(storyStoryDescription), ", storyBGBlackButtonBackgroundColor=", ColorValue2.colorToString(storyBGBlackButtonBackgroundColor), ", storyBGPrimary1ButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1ButtonBackgroundColor), ", storyBGPrimary2ButtonBackgroundColor=", ColorValue2.colorToString(storyBGPrimary2ButtonBackgroundColor), ", storyBGPrimary3ButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3ButtonBackgroundColor), ", storyButtonBackgroundColor=", ColorValue2.colorToString(storyButtonBackgroundColor), ", storyBGBlackButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackButtonContentColor), ", storyBGPrimary1ButtonContentColor=", ColorValue2.colorToString(storyBGPrimary1ButtonContentColor), ", storyBGPrimary2ButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2ButtonContentColor), ", storyBGPrimary3ButtonContentColor=", ColorValue2.colorToString(storyBGPrimary3ButtonContentColor), ", storyButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyButtonContentColor), ", storyBGBlackPressedButtonBackgroundColor=", ColorValue2.colorToString(storyBGBlackPressedButtonBackgroundColor),
                ", storyBGPrimary1PressedButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1PressedButtonBackgroundColor), ", storyBGPrimary2PressedButtonBackgroundColor=", ColorValue2.colorToString(storyBGPrimary2PressedButtonBackgroundColor),
                ", storyBGPrimary3PressedButtonBackgroundColor=");
        // The plain pressed-button background value is placed between the Primary3 one and the
        // label of the next group, matching the field order.
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3PressedButtonBackgroundColor), ", storyPressedButtonBackgroundColor=", ColorValue2.colorToString(storyPressedButtonBackgroundColor), ", storyBGBlackPressedButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackPressedButtonContentColor), ", storyBGPrimary1PressedButtonContentColor=", ColorValue2.colorToString(storyBGPrimary1PressedButtonContentColor),
                ", storyBGPrimary2PressedButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2PressedButtonContentColor), ", storyBGPrimary3PressedButtonContentColor=", ColorValue2.colorToString(storyBGPrimary3PressedButtonContentColor), ", storyPressedButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyPressedButtonContentColor), ", storyBGBlackButtonOutlinedColor=", ColorValue2.colorToString(storyBGBlackButtonOutlinedColor), ", storyBGPrimary1ButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1ButtonOutlinedColor), ", storyBGPrimary2ButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary2ButtonOutlinedColor), ", storyBGPrimary3ButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3ButtonOutlinedColor), ", storyButtonOutlinedColor=", ColorValue2.colorToString(storyButtonOutlinedColor), ", storyBGBlackPressedButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackPressedButtonOutlinedColor), ", storyBGPrimary1PressedButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary1PressedButtonOutlinedColor),
                ", storyBGPrimary2PressedButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2PressedButtonOutlinedColor), ", storyBGPrimary3PressedButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary3PressedButtonOutlinedColor), ", storyPressedButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyPressedButtonOutlinedColor), ", storyBGBlackLastButtonBackgroundColor=", ColorValue2.colorToString(storyBGBlackLastButtonBackgroundColor),
                ", storyBGPrimary1LastButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1LastButtonBackgroundColor), ", storyBGPrimary2LastButtonBackgroundColor=", ColorValue2.colorToString(storyBGPrimary2LastButtonBackgroundColor),
                ", storyBGPrimary3LastButtonBackgroundColor=");
        // Values follow declaration order here too, so this output reads in the same sequence as
        // the constructor assignments.
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3LastButtonBackgroundColor), ", storyLastButtonBackgroundColor=", ColorValue2.colorToString(storyLastButtonBackgroundColor), ", storyBGBlackLastButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackLastButtonContentColor), ", storyBGPrimary1LastButtonContentColor=", ColorValue2.colorToString(storyBGPrimary1LastButtonContentColor), ", storyBGPrimary2LastButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2LastButtonContentColor), ", storyBGPrimary3LastButtonContentColor=", ColorValue2.colorToString(storyBGPrimary3LastButtonContentColor), ", storyLastButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyLastButtonContentColor), ", storyBGBlackPressedLastButtonBackgroundColor=", ColorValue2.colorToString(storyBGBlackPressedLastButtonBackgroundColor),
                ", storyBGPrimary1PressedLastButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1PressedLastButtonBackgroundColor), ", storyBGPrimary2PressedLastButtonBackgroundColor=", ColorValue2.colorToString(storyBGPrimary2PressedLastButtonBackgroundColor),
                ", storyBGPrimary3PressedLastButtonBackgroundColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3PressedLastButtonBackgroundColor), ", storyPressedLastButtonBackgroundColor=", ColorValue2.colorToString(storyPressedLastButtonBackgroundColor),
                ", storyBGBlackPressedLastButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackPressedLastButtonContentColor), ", storyBGPrimary1PressedLastButtonContentColor=", ColorValue2.colorToString(storyBGPrimary1PressedLastButtonContentColor),
                ", storyBGPrimary2PressedLastButtonContentColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2PressedLastButtonContentColor), ", storyBGPrimary3PressedLastButtonContentColor=", ColorValue2.colorToString(storyBGPrimary3PressedLastButtonContentColor),
                ", storyPressedLastButtonContentColor=");
        // Starts the last-button outlined group with the plain pressed last-button content value
        // carried over from the previous label.
        StringsKt.append(builder, ColorValue2.colorToString(storyPressedLastButtonContentColor), ", storyBGBlackLastButtonOutlinedColor=", ColorValue2.colorToString(storyBGBlackLastButtonOutlinedColor), ", storyBGPrimary1LastButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary1LastButtonOutlinedColor), ", storyBGPrimary2LastButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary2LastButtonOutlinedColor),
                ", storyBGPrimary3LastButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary3LastButtonOutlinedColor), ", storyLastButtonOutlinedColor=", ColorValue2.colorToString(storyLastButtonOutlinedColor), ", storyBGBlackPressedLastButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGBlackPressedLastButtonOutlinedColor), ", storyBGPrimary1PressedLastButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary1PressedLastButtonOutlinedColor),
                ", storyBGPrimary2PressedLastButtonOutlinedColor=");
        StringsKt.append(builder, ColorValue2.colorToString(storyBGPrimary2PressedLastButtonOutlinedColor), ", storyBGPrimary3PressedLastButtonOutlinedColor=", ColorValue2.colorToString(storyBGPrimary3PressedLastButtonOutlinedColor),
                ", storyPressedLastButtonOutlinedColor=");
        // The final step adds extraColor's value and the closing parenthesis;
        // StringBuilderUtils.appendStrings supplies the String that is returned.
        return StringBuilderUtils.appendStrings(ColorValue2.colorToString(extraColor), ")", builder);
    }

    /**
     * Masked by mask3 bit 0 (value 1), the first bit of the fourth mask.
     */
    public final long getStoryBGPrimary1LastButtonOutlinedColor() {
        return this.storyBGPrimary1LastButtonOutlinedColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryStoryDescription() {
        return this.storyStoryDescription;
    }

    /**
     * Masked by mask1 0x1000000.
     */
    public final long getStoryBGPrimary1PressedButtonBackgroundColor() {
        return this.storyBGPrimary1PressedButtonBackgroundColor;
    }

    /**
     * Plain story value; no mask applies.
     */
    public final long getStoryStoryTitle() {
        return this.storyStoryTitle;
    }

    /**
     * Masked by mask1 0x20000000.
     */
    public final long getStoryBGPrimary1PressedButtonContentColor() {
        return this.storyBGPrimary1PressedButtonContentColor;
    }

    /**
     * Masked by mask2 0x80.
     */
    public final long getStoryBGPrimary1PressedButtonOutlinedColor() {
        return this.storyBGPrimary1PressedButtonOutlinedColor;
    }

    /**
     * Masked by mask2 0x400000.
     */
    public final long getStoryBGPrimary1PressedLastButtonBackgroundColor() {
        return this.storyBGPrimary1PressedLastButtonBackgroundColor;
    }

    /**
     * Masked by mask2 0x8000000.
     */
    public final long getStoryBGPrimary1PressedLastButtonContentColor() {
        return this.storyBGPrimary1PressedLastButtonContentColor;
    }
}
