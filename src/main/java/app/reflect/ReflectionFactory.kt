package app.reflect

/**
 * Hands out one [ReflectionHelper] per class, so the methods and fields it looks up are cached
 * for every caller of that class.
 */
class ReflectionFactory {
    private val helpers = HashMap<Class<*>, ReflectionHelper<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <O> create(cls: Class<O>): ReflectionHelper<O> =
        synchronized(helpers) { helpers.getOrPut(cls) { ReflectionHelper<O>() } as ReflectionHelper<O> }
}
