/*
 * Composer-taking lambda that calls FilterSections.FilterExpandableSection with the four texts,
 * map, list and shared state it captured, using the composer it receives and ignoring its second
 * argument.
 */
package app.search.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterPanelContent2 implements Function2 {
    public final String firstText;
    public final String secondText;
    public final Map valueMap;
    public final List valueList;
    public final MutableState state;
    public final String thirdText;
    public final String fourthText;
    /**
     * Captured flags from the original call. changed gets 1 ORed in before updateChangedFlags, and
     * defaults pass through unchanged, so the optional parameters chosen by the first call stay
     * the same.
     */
    public final int changed;
    public final int defaults;

    public FilterPanelContent2(String str, String str2, Map map, List list, MutableState mutableState, String str3, String str4, int changed, int defaults) {
        this.firstText = str;
        this.secondText = str2;
        this.valueMap = map;
        this.valueList = list;
        this.state = mutableState;
        this.thirdText = str3;
        this.fourthText = str4;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FilterSections.FilterExpandableSection(this.firstText, this.secondText, this.valueMap, this.valueList, this.state, this.thirdText, this.fourthText, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
