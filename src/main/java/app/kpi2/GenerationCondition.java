/*
 * Resolver that accepts a network snapshot only when its bearer generation matches one of the
 * allowed StepFilter entries.
 */
package app.kpi2;

import java.util.ArrayList;

import network.Generation;
import step.StepFilter;

public final class GenerationCondition implements HandlerResolver {

    public final ArrayList allowedGenerations;

    public GenerationCondition(ArrayList allowedGenerations) {
        this.allowedGenerations = allowedGenerations;
    }

    @Override
    public final FlaggedValue resolve(NetworkSnapshot networkSnapshot) {
        // An empty list allows every generation.
        if (allowedGenerations.isEmpty()) {
            return FlaggedValue.success();
        }

        Generation actualGeneration = networkSnapshot.techKpi.getTechnologyBearer()
                .getGeneration();
        // Every element must be a StepFilter or the cast throws. The first equal generation
        // succeeds; if none matches, FlaggedValue.of(13) is returned.
        for (Object allowedGeneration : allowedGenerations) {
            if (((StepFilter) allowedGeneration).generation.equals(actualGeneration)) {
                return FlaggedValue.success();
            }
        }
        return FlaggedValue.of(13);
    }
}
