/*
 * Holds four shared dimension sources as constants, each with a name and a default value of 0L,
 * created once when the class loads.
 */
package app.kpi2;

import app.rx.BaseObservable;

public abstract class DataSource extends BaseObservable {
    public static final DateSource DATE = new DateSource("DATE", 0L);
    public static final NetStateSource NETSTATE = new NetStateSource("NETSTATE", 0L);
    public static final AggBearerSource AGGBEARER = new AggBearerSource("AGGBEARER", 0L);
    public static final SimSlotSource SLOT_ID = new SimSlotSource("SLOT_ID", 0L);
}
