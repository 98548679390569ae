package app.kpi2;

/**
 * The per-registry synchronization object of SessionRegistry: code of one kernel session locks on
 * it; it carries no state of its own.
 */
public final class SyncState {
}
