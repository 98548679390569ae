package app.kpi2;

/**
 * Has no fields or methods, so instances carry no state.
 */
public final class ReservedSlot {}
