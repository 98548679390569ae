/*
 * Final class with no fields or methods declared.
 */
package app.kpi2;

public final class EmptyHolder7 {
}
