package app.telephony2

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The indicators of a 2G GsmCellLocation, in the radio value slots of [RadioQuery] (the first 5 of them; the others stay empty).
 */
class CellLocationGsmSourceExtractor(
    p0: IndicatorProcessor<*, *, *>?,
    p1: IndicatorProcessor<*, *, *>?,
    p2: IndicatorProcessor<*, *, *>?,
    p3: IndicatorProcessor<*, *, *>?,
    p4: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, p1, p2, p3, p4, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0)
