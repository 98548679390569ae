/*
 * Maps an animation fraction onto a lookup table of evenly spaced key values, blending the two
 * neighbouring entries by the fraction's position between them.
 */
package app.anim.lookup;

import android.view.animation.Interpolator;

import app.drawer.InterpolationUtils;

public abstract class TableInterpolator implements Interpolator {
    public final float step;

    public final float[] keyValues;

    public TableInterpolator(float[] values) {
        keyValues = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float factor) {
        if (factor >= 1.0f) {
            return 1.0f;
        }

        if (factor <= 0.0f) {
            return 0.0f;
        }

        // The index is capped at length minus two so that position + 1 stays in range. With 5
        // values, step is 0.25; a factor of 0.6 gives position 2, quantized 0.5, diff 0.1 and
        // weight 0.4.
        final int position = Math.min((int) (factor * (keyValues.length - 1)), keyValues.length - 2);
        final float quantized = position * step;
        final float diff = factor - quantized;
        final float weight = diff / step;

        return InterpolationUtils.lerp(keyValues[position + 1], keyValues[position], weight, keyValues[position]);
    }
}
