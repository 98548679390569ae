/*
 * Creates one shared t_2 when the class first loads, from a fixed number and
 * IndicatorContent.INSTANCE.
 */
package app.ui5;

import state.t_2;

import org.jetbrains.annotations.NotNull;

public final class ContentHolder {

    @NotNull
    public static final t_2 content;

    static {
        content = new t_2(-426398407, IndicatorContent.INSTANCE, false);
    }
}
