package app.kpi2;

/**
 * Handed to the user metrics processors beside EmptyPlaceholder; carries nothing they read.
 */
public final class ReservedS2Holder {
}
