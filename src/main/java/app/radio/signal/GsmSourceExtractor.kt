package app.radio.signal

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The indicators of a CellInfoGsm, in the radio value slots of [RadioQuery] (the first 24 of them; the others stay empty).
 */
class GsmSourceExtractor(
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
    p15: IndicatorProcessor<*, *, *>?,
    p16: IndicatorProcessor<*, *, *>?,
    p17: IndicatorProcessor<*, *, *>?,
    p18: IndicatorProcessor<*, *, *>?,
    p19: IndicatorProcessor<*, *, *>?,
    p20: IndicatorProcessor<*, *, *>?,
    p21: IndicatorProcessor<*, *, *>?,
    p22: IndicatorProcessor<*, *, *>?,
    p23: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, 0)
