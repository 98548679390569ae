/*
 * Returns FlaggedValue.of(11) while networkSnapshot.connected is true, and success otherwise.
 */
package app.kpi2;

public final class ScreenOnCondition implements HandlerResolver {
    @Override
    public FlaggedValue resolve(NetworkSnapshot networkSnapshot) {
        return networkSnapshot.connected ? FlaggedValue.of(11) : FlaggedValue.success();
    }
}
