package app.kpi2;

/**
 * The debug manager's active handler once its service is gone.
 */
public final class DefaultState {
}
