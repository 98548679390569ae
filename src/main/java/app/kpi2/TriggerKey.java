/*
 * Shared instances of the four dimension keys, each built with its name and a second value: 0L for
 * DATE, -1L for the others.
 */
package app.kpi2;

public abstract class TriggerKey {
    public static final DateKey DATE = new DateKey("DATE", 0L);
    public static final CellIdKey CELL_ID = new CellIdKey("CID", -1L);
    public static final LacKey LAC = new LacKey("LAC", -1L);
    public static final PscKey PSC = new PscKey("PSC", -1L);
}
