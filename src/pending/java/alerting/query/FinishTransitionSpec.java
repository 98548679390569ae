/*
 * A NavGraphUnit holding one TransitionSpecType, returned unchanged from getSpec;
 * ContentTransitionImpl reads this base type as exit specs.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

public final class FinishTransitionSpec extends NavGraphUnit {
    @NotNull
    public final TransitionSpecType spec;

    public FinishTransitionSpec(@NotNull TransitionSpecType spec) {
        this.spec = spec;
    }

    @Override
    @NotNull
    public final TransitionSpecType getSpec() {
        return this.spec;
    }
}
