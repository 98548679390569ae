package app.kpi2;

/**
 * Placeholder
 */
public final class Placeholder6 {
}
