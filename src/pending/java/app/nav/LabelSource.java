/*
 * Abstract AuthEvent that builds a non-null list of label strings from a provider and supplies a
 * fallback value.
 */
package app.nav;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class LabelSource<T> extends AuthEvent<T> {
    @NotNull
    public abstract List<String> buildLabels(T labelProvider);

    public abstract T getFallback();

    public LabelSource(boolean debug) {
        super(debug);
    }
}
