package app.preview

val versionRegex = "^\\d+(\\.\\d+)?(\\.\\d+)?".toRegex()

/**
 * The regex is anchored, so at most one match exists. "12.3.4-beta" gives [12, 3, 4]. Text without
 * leading digits gives [Int.MIN_VALUE].
 */
internal fun splitVersion(version: String): List<String> {
    val rawVersionMatch = versionRegex.findAll(version)
    rawVersionMatch.lastOrNull()?.let {
        val rawVersion = it.value
        println(rawVersion)
        val versions = rawVersion.split(".")
        return versions
    }
    return listOf(Int.MIN_VALUE.toString())
}
