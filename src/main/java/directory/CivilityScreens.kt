package directory

/** Reads back the slice arrays that PremiumDaoImpl stores in their textual form ("[1, 2]", or "null"). */
object CivilityScreens {
    @JvmStatic
    fun parseIntArray(text: String?): IntArray? = split(text)?.map { it.toInt() }?.toIntArray()

    @JvmStatic
    fun parseDoubleArray(text: String?): DoubleArray? = split(text)?.map { it.toDouble() }?.toDoubleArray()

    private fun split(text: String?): List<String>? {
        if (text == null || text == "null") return null
        val body = text.trim().removePrefix("[").removeSuffix("]").trim()
        return if (body.isEmpty()) emptyList() else body.split(",").map { it.trim() }
    }
}
