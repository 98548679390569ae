/*
 * Mutable set of JSON serialization settings and a serializers module. The booleans start false
 * and the module starts null until it is assigned.
 */
package json.model;

import org.jetbrains.annotations.NotNull;

import app.di.ScopeRegistry;

public final class SerialConfig {
    public boolean allowSpecialFloats;
    public boolean coerceInputValues;
    public boolean encodeDefaults;
    public boolean ignoreUnknownKeys;
    public boolean isLenient;
    public boolean prettyPrint;

    @NotNull
    public ScopeRegistry serializersModule;
    public boolean useArrayPolymorphism;
}
