/*
 * Resolves a network snapshot to FlaggedValue.success() only when the check is enabled and the
 * snapshot's rat equals ConnectionState.CONNECTED; in every other case, including when disabled,
 * it resolves to FlaggedValue.of(12).
 */
package app.kpi2;

import network.ConnectionState;

public final class ConnectedStateCheck implements HandlerResolver {

    public final boolean enabled;

    public ConnectedStateCheck(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final FlaggedValue resolve(NetworkSnapshot snapshot) {
        if (enabled && snapshot.rat == ConnectionState.CONNECTED) {
            return FlaggedValue.success();
        }
        return FlaggedValue.of(12);
    }
}
