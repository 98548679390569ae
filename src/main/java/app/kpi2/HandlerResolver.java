/*
 * Declares a single method that maps a NetworkSnapshot to a FlaggedValue.
 */
package app.kpi2;

public interface HandlerResolver {
    FlaggedValue resolve(NetworkSnapshot record);
}
