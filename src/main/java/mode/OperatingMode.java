/*
 * Enumerates the three operating modes DISABLED, SAFE_MODE and LIMITED_MODE, in that ordinal
 * order.
 */
package mode;

public enum OperatingMode {
  DISABLED,
  SAFE_MODE,
  LIMITED_MODE;

  private OperatingMode() {
  }
}
