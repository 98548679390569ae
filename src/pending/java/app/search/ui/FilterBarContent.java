/*
 * Composable content that draws an expandable filter section from a title, subtitle, item map,
 * sort list, shared state and two strings. It also forwards two integer values. The first argument
 * must be a Composer and the second a non-null Integer.
 */
package app.search.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterBarContent implements Function2 {

    public final String title;
    public final String subtitle;
    public final Map items;
    public final List sortType;
    public final MutableState state;
    public final String text;
    public final String label;
    /**
     * Bits handed on to updateChangedFlags, after bit 0 is forced on.
     */
    public final int changed;
    /**
     * Passed through to the section unchanged.
     */
    public final int defaults;

    public FilterBarContent(String title, String subtitle, Map items, List sortType, MutableState state, String text, String label, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.sortType = sortType;
        this.state = state;
        this.text = text;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Integer) object2) .intValue() ;
        // Example: changed 2 becomes 3 before updateChangedFlags, while defaults goes through as
        // given.
        FilterSections.FilterExpandableSection(
                title, subtitle, items, sortType, state, text, label, composer, RecomposeScopeImplKt.updateChangedFlags(
                        changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
