package app.telephony2

import app.config3.IndicatorProcessor
import app.config3.RadioQuery

/**
 * The indicator of a ServiceState (its operator name), in the radio value slots of [RadioQuery] (the first 1 of them; the others stay empty).
 */
class ServiceStateRadioSourceExtractor(
    p0: IndicatorProcessor<*, *, *>?
) : RadioQuery<Any?>(p0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0)
