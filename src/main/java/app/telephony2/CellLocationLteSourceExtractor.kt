package app.telephony2

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The indicators of a 4G GsmCellLocation, in the radio value slots of [RadioQuery] (the first 16 of them; the others stay empty).
 */
class CellLocationLteSourceExtractor(
    p0: IndicatorProcessor<*, *, *>?,
    p1: IndicatorProcessor<*, *, *>?,
    p2: IndicatorProcessor<*, *, *>?,
    p3: IndicatorProcessor<*, *, *>?,
    p4: IndicatorProcessor<*, *, *>?,
    p5: IndicatorProcessor<*, *, *>?,
    p6: IndicatorProcessor<*, *, *>?,
    p7: IndicatorProcessor<*, *, *>?,
    p8: IndicatorProcessor<*, *, *>?,
    p9: IndicatorProcessor<*, *, *>?,
    p10: IndicatorProcessor<*, *, *>?,
    p11: IndicatorProcessor<*, *, *>?,
    p12: IndicatorProcessor<*, *, *>?,
    p13: IndicatorProcessor<*, *, *>?,
    p14: IndicatorProcessor<*, *, *>?,
    p15: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, null, null, null, null, null, null, null, null, 0)
