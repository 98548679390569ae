/*
 * Stateless Android view helpers that share no fields, so each works only on its own arguments and
 * they can be called in any order; the font helper falls back to the current typeface and logs the
 * error on failure.
 */
package app.ui3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.Log2;
import app.common.Logger;

public final class ViewHelper {

    public static void applyCustomFont(TextView textView, Context context, AttributeSet attrs, int[] styleableAttrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleableAttrs, 0, 0);
        String fontName = "";
        try {
            // getString returns null when the attribute is unset; the isEmpty check below treats
            // null and empty alike.
            fontName = array.getString(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            array.recycle();
        }

        // Edit mode is skipped, so layout previews never try to load a font.
        if (!textView.isInEditMode() && !TextUtils.isEmpty(fontName)) {
            try {
                // if the typeface is a filename there will be a dot
                Typeface tf = fontName.toLowerCase().contains(".")
                        ? Typeface.createFromAsset(context.getAssets(), fontName)
                        : Typeface.create(fontName, textView.getTypeface().getStyle());
                // Passing the current style reapplies bold or italic, which a face loaded from an
                // asset file would otherwise lack.
                textView.setTypeface(tf, textView.getTypeface().getStyle());
            } catch (Exception e) {
                // keep the current typeface
                Logger logger = Log2.logger;
                Log2.error("b", "applyCustomFont: Error setting custom font: " + fontName, e);
            }
        }
    }

    public static void spinImage(ImageView img, int imgRes) {
        // RELATIVE_TO_SELF 0.5 on both axes puts the pivot at the image's centre, so it turns in
        // place.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setDuration(1 * 1000);   // duration in ms
        // -1 is Animation.INFINITE: the spin goes on until the view's animation is cleared.
        anim.setRepeatCount(-1);
        img.setImageResource(imgRes);
        img.startAnimation(anim);
    }

    /**
     * Returns 0 unless the whole string is emoji and shorter than 5 UTF-16 units; then each
     * single-unit symbol or surrogate pair counts once, and a lone variation selector counts
     * nothing.
     */
    public static int countEmoji(String message) {
        int length = message.length();
        String emojiRegex = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+";

        int count = 0;
        // Example: two face emoji take four units, so they are counted and give 2; three take six
        // units and give 0.
        if (message.matches(emojiRegex) && length < 5) {
            for (int i = 0; i < length; i++) {
                if (("" + message.charAt(i)).matches(emojiRegex)) {
                    count++;
                } else if (i < length - 1 && Character.isSurrogatePair(message.charAt(i), message.charAt(i + 1))) {
                    ++i;
                    ++count;
                }
            }
        }
        return count;

    }

    /**
     * One frame of a width animation: the animator's current Int value becomes the view's width.
     */
    public static void updateAnimatedView(ValueAnimator animator, View view) {
        // The cast needs an animator that produces Integer values, such as one from
        // ValueAnimator.ofInt; any other type throws ClassCastException.
        view.getLayoutParams().width = (Integer) animator.getAnimatedValue();
        // Changing the params alone does not re-measure the view; requestLayout makes the new
        // width take effect.
        view.requestLayout();
    }

}
