/*
 * Coroutine context element that ties a ComposerImpl to error reporting. It is stored under the
 * shared KEY, so it can be looked up in a coroutine context. handleError hands the throwable and
 * value to CompositionErrors.reportErrors, and getErrors returns the list that the composition's
 * j0 gives. The remaining context operations delegate to the Kotlin default Element
 * implementations.
 */
package compose.error;

import androidx.compose.runtime.ComposerImpl;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tooling.CompositionErrorSource;

public final class CompositionErrorContext implements ErrorHandler, CompositionErrorSource, CoroutineContext.Element {
    @NotNull
    public static final Key2 KEY = new Key2();

    @NotNull
    public final ComposerImpl composition;

    public CompositionErrorContext(@NotNull ComposerImpl composerImpl) {
        this.composition = composerImpl;
    }

    @Override
    @NotNull
    public final List<CompositionError> getErrors(@Nullable Integer num) {
        // The num argument is not used, so every call returns whatever j0 gives for the wrapped
        // composition.
        return this.composition.j0();
    }

    @Override
    public final boolean handleError(@NotNull Object value, @NotNull Throwable throwable) {
        // A new supplier is built on each call from this context and the value. reportErrors
        // invokes it only when the throwable carries no CompositionErrorsException yet, and its
        // boolean result is returned unchanged.
        return CompositionErrors.reportErrors(throwable, new ErrorListSupplier(this, value));
    }

    @Override
    public final <R> R fold(R r, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return CoroutineContext.Element.DefaultImpls.fold(this, r, function2);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext.Key<?> getKey() {
        // Returning the one static KEY instance lets the default get and minusKey match this
        // element by that key.
        return KEY;
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    public static final class Key2 implements CoroutineContext.Key<CompositionErrorContext> {
        @NotNull
        public final String toString() {
            // This text is what the key prints as, for example in logs of the coroutine context.
            return "CompositionErrorContext";
        }
    }
}
