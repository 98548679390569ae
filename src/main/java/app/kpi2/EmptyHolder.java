/*
 * Declares an empty final class with no members of its own.
 */
package app.kpi2;

public final class EmptyHolder {}
