package app.telephony2

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The indicators of the network operator code of TelephonyManager, in the radio value slots of [RadioQuery] (the first 3 of them; the others stay empty).
 */
class ProbeModules(
    p0: IndicatorProcessor<*, *, *>?,
    p1: IndicatorProcessor<*, *, *>?,
    p2: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, p1, p2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0)
