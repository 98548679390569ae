/*
 * Single-method interface that supplies an untyped value on demand.
 */
package app.kpi2;

public interface ValueSupplier2 {
  Object get();
}
