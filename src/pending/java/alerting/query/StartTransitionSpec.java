/*
 * A StartTransitionBase holding one TransitionSpecType, returned unchanged from getSpec;
 * ContentTransitionImpl reads this base type as enter specs.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

public final class StartTransitionSpec extends StartTransitionBase {
    @NotNull
    public final TransitionSpecType spec;

    public StartTransitionSpec(@NotNull TransitionSpecType spec) {
        this.spec = spec;
    }

    @Override
    @NotNull
    public final TransitionSpecType getSpec() {
        return this.spec;
    }
}
