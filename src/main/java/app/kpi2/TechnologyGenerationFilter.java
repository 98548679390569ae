/*
 * Accepts a NetworkSnapshot when its radio technology's generation equals the generation of one of
 * the configured StepFilter entries; an empty list accepts every snapshot.
 */
package app.kpi2;

import java.util.ArrayList;
import java.util.Iterator;

import step.StepFilter;
import network.Generation;

public final class TechnologyGenerationFilter implements HandlerResolver {
    public final ArrayList generations;

    public TechnologyGenerationFilter(ArrayList generations) {
        this.generations = generations;
    }

    @Override
    public final FlaggedValue resolve(NetworkSnapshot networkSnapshot) {
        ArrayList arrayList = this.generations;
        // Returns before the snapshot is read, so radioKpi is not touched when the list is empty.
        if (arrayList.isEmpty()) {
            return FlaggedValue.success();
        }
        Generation generation = networkSnapshot.radioKpi.getTechnology().getGeneration();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            if (((StepFilter) iterator.next()).generation.equals(generation)) {
                return FlaggedValue.success();
            }
        }
        // No entry matched: for example, entries for two generations checked against a snapshot of
        // a third end here with FlaggedValue.of(13).
        return FlaggedValue.of(13);
    }
}
