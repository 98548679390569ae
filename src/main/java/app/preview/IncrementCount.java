package app.preview;

import java.util.function.BiFunction;

/** Remapping function for a visit counter: starts at 1 and adds one for each later visit. */
public final class IncrementCount implements BiFunction {

    @Override
    public final Object apply(Object tail, Object count) {
        Integer visits = (Integer) count;
        return visits != null ? 1 + visits.intValue() : 1;
    }
}
