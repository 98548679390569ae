package app.kpi2;

/**
 * The debug manager's pending handler once its service is gone.
 */
public final class FallbackState {
}
