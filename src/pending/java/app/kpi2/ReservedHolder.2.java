package app.kpi2;

/**
 * Empty class with no fields or methods; holds no state.
 */
public final class ReservedHolder {
}
