package animation

/**
 * Selects by [arity]: 0 accepts any [j2.b0_2] and returns true; any other value
 * builds the FlowZiplineService serializer from the given list of serializers.
 */
class ServiceFactory(val arity: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (arity) {
            0 -> {
                // The cast only checks the argument's type, and a wrong type fails here.
                arg as j2.b0_2
                true
            }

            else -> {
                // Every nonzero arity, including negative values, lands here, so arg must be a
                // List.
                val factory = arg as List<*>
                y7.n_2(y7.r_2(factory, y7.o1_2.b("app.cash.zipline.internal.bridge.FlowZiplineService", factory)))
            }
        }
    }
}
