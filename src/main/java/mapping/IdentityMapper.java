/*
 * Ignores the state and returns the input unchecked-cast to the output type, so a type mismatch
 * only surfaces where the result is used.
 */
package mapping;

import app.functional.Reducer;

import org.jetbrains.annotations.Nullable;

public final class IdentityMapper<S, I, O> implements Reducer<S, I, O> {

    @Nullable
    @Override
    public final O reduce(I input, S s) {
        return (O) input;
    }
}
