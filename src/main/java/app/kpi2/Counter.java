/*
 * Mutable int holder whose public value callers read and write in place.
 */
package app.kpi2;

public final class Counter {
  public int value;
}
