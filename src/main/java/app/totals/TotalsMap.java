package app.totals;

import java.util.HashMap;

/**
 * Byte totals by connection type.
 */
public final class TotalsMap extends HashMap<Integer, Long> {
}
