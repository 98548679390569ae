package app.telephony2

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The LTE indicators of a SignalStrength, in the radio value slots of [RadioQuery] (the first 13 of them; the others stay empty).
 */
class PollingModules(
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
    p12: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, null, null, null, null, null, null, null, null, null, null, null, 0)
