package collection

/** Starts a StringBuilder holding the given parts one after the other (null parts as "null"). */
object StringBuilderFactory {
    @JvmStatic
    fun create(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder
    }

    @JvmStatic
    fun builderOf(vararg parts: Any?): StringBuilder = create(*parts)
}
