/*
 * Coroutine context key for ConnectionWrapperElement entries, with no members.
 */
package app.database;

import kotlin.coroutines.CoroutineContext;

public final class DatabaseContextKey implements CoroutineContext.Key<ConnectionWrapperElement> {
}
