/*
 * Holds one shared static instance of each of four dimensions, named DATE, AGGBEARER, DATASTATE
 * and SLOT_ID, each built with a 0L definition.
 */
package app.kpi2;

import app.rx.BaseObservable;

public abstract class Dimensions extends BaseObservable {
    public static final DateDimension DATE_DIM = new DateDimension("DATE", 0L);
    public static final AggBearerDimension AGG_BEARER_DIM = new AggBearerDimension("AGGBEARER", 0L);
    public static final DataStateDimension DATA_STATE_DIM = new DataStateDimension("DATASTATE", 0L);
    public static final SimSlotDimension SLOT_ID_DIM = new SimSlotDimension("SLOT_ID", 0L);
}
