package app.device.ui;

import app.ui.ComposeDivider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.s_2;
import androidx.compose.runtime.z2_2;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import app.theme.AppThemeKt;
import app.theme2.AppColors;

import org.jetbrains.annotations.Nullable;

import layout.Modifier;

import graphics.ColorValue2;

/**
 * Horizontal dividers sized from the theme dimensions. Each method stores a lambda on the returned
 * scope so the same call can be repeated.
 */
public final class DividerComponents {
    public static final void paddedDivider(@Nullable Modifier modifier, @Nullable ColorValue2 colorValue, @Nullable Composer composer, int changed, int defaults) {
        int dirty;
        long color;
        Modifier currentModifier = modifier;
        ColorValue2 currentColor = colorValue;
        int defaultsMask = defaults;
        s_2 startedComposer = composer.g(327506001);
        // Bits 1–2 of dirty describe the modifier. The value is 6 when it is defaulted, 4 when L
        // returns true, and 2 when L returns false.
        if ((defaultsMask & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            if (startedComposer.L(currentModifier)) {
                dirty = 4;
            } else {
                dirty = 2;
            }
            dirty |= changed;
        } else {
            dirty = changed;
        }
        // The color slot is always marked 16 here, so the color passed in never sets bit 32.
        int flags = dirty | 16;
        // The second argument is false only when bit 0 is clear and the modifier bits equal 2. For
        // example, dirty 2 gives 18, and 18 & 19 = 18. In that case the else branch runs and
        // nothing is drawn.
        if (startedComposer.p(flags & 1, (flags & 19) != 18)) {
            startedComposer.x0();
            Modifier companion = Modifier.Companion.INSTANCE;
            // Defaults are applied only when bit 0 of changed is clear or e0() returns true. Both
            // lambdas set bit 0.
            if ((changed & 1) == 0 || startedComposer.e0()) {
                if ((defaultsMask & 1) != 0) {
                    currentModifier = companion;
                }
                AppColors appColors = (AppColors) startedComposer.N(AppThemeKt.LocalAppColors);
                long defaultColor = appColors.B1;
                // Whenever this branch runs, it replaces the color passed in with appColors.B1,
                // the same value the null fallback below uses.
                currentColor = new ColorValue2(defaultColor);
            } else {
                startedComposer.E();
            }
            startedComposer.X();
            // A null modifier leaves Modifier.Companion.INSTANCE in place.
            if (currentModifier != null) {
                companion = currentModifier;
            }
            float padding = ThemeKt.getOB1Dimens(startedComposer, 0).getPadding15_D9Ej5fM();
            if (currentColor == null) {
                startedComposer.M(1200662466);
                AppColors appColors2 = (AppColors) startedComposer.N(AppThemeKt.LocalAppColors);
                long fallbackColor = appColors2.B1;
                startedComposer.W(false);
                color = fallbackColor;
            } else {
                startedComposer.M(1200661877);
                startedComposer.W(false);
                color = currentColor.value;
            }
            ComposeDivider.horizontalDivider(companion, padding, color, startedComposer, 0, 0);
        } else {
            startedComposer.E();
        }
        // When Y() returns a scope, the lambda keeps the resolved modifier and color together with
        // the original changed and defaults.
        z2_2 scope = startedComposer.Y();
        if (scope != null) {
            scope.d = new PaddedDividerLambda(currentModifier, currentColor, changed, defaults);
        }
    }

    /**
     * Same flow as paddedDivider, but the color can also be defaulted through defaults bit 1 and
     * is tracked in bits 4–5 of dirty.
     */
    public static final void divider(@Nullable Modifier modifier, @Nullable ColorValue2 colorValue, @Nullable Composer composer, int changed, int defaults) {
        int dirty;
        long color;
        s_2 startedComposer = composer.g(1531642444);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (startedComposer.L(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // A defaulted color, or L returning false, marks the slot 16. Only a non-default color
        // with L returning true gives 32.
        if ((defaults & 2) == 0 && startedComposer.L(colorValue)) {
            dirty |= 32;
        } else {
            dirty |= 16;
        }
        if (startedComposer.p(dirty & 1, (dirty & 19) != 18)) {
            startedComposer.x0();
            Modifier companion = Modifier.Companion.INSTANCE;
            if ((changed & 1) == 0 || startedComposer.e0()) {
                if ((defaults & 1) != 0) {
                    modifier = companion;
                }
                if ((defaults & 2) != 0) {
                    long defaultColor = ThemeKt.getOB1Colors(startedComposer, 0).getDivider();
                    colorValue = new ColorValue2(defaultColor);
                }
            } else {
                startedComposer.E();
            }
            startedComposer.X();
            if (modifier != null) {
                companion = modifier;
            }
            float thickness = ThemeKt.getOB1Dimens(startedComposer, 0).getSmallDivider_D9Ej5fM();
            // A null color falls back to the same theme divider color, so null and defaulted
            // colors draw alike.
            if (colorValue == null) {
                startedComposer.M(-1265385933);
                long fallbackColor = ThemeKt.getOB1Colors(startedComposer, 0).getDivider();
                startedComposer.W(false);
                color = fallbackColor;
            } else {
                startedComposer.M(-1265386522);
                startedComposer.W(false);
                color = colorValue.value;
            }
            ComposeDivider.horizontalDivider(companion, thickness, color, startedComposer, 0, 0);
        } else {
            startedComposer.E();
        }
        z2_2 scope = startedComposer.Y();
        if (scope != null) {
            scope.d = new DividerLambda(modifier, colorValue, changed, defaults);
        }
    }
}
