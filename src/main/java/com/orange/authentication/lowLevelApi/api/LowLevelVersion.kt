/*
 * Represents a three-part version number, release.major.minor, ordered by release first, then
 * major, then minor. The two constants name releases 12 and 13; parse builds instances from dotted
 * strings and toString writes them back in dotted form.
 */
package com.orange.authentication.lowLevelApi.api

import kotlin.jvm.JvmField

class LowLevelVersion internal constructor(private val release: Int, private val major: Int, private val minor: Int) : Comparable<LowLevelVersion> {
    companion object {
        @JvmField
        val VERSION_ANACONDA = LowLevelVersion(12, 0, 0)
        @JvmField
        val VERSION_BARRACUDA = LowLevelVersion(13, 0, 0)

        internal fun parse (version: String): LowLevelVersion{
            // The first three dot-separated parts fill release, major and minor in that order. A
            // missing or non-numeric part becomes 0, and any further parts are ignored, so "13.2"
            // gives 13.2.0 and "x.4" gives 0.4.0.
            val parts = version.split('.')
            val major = parts.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = parts.getOrNull(1)?.toIntOrNull() ?: 0
            val patch = parts.getOrNull(2)?.toIntOrNull() ?: 0
            return LowLevelVersion(major, minor, patch)
        }
    }
    override fun toString(): String {
        return "$release.$major.$minor"
    }

    override fun compareTo(other: LowLevelVersion): Int {
        return if (release == other.release && major == other.major && minor == other.minor) {
            0
        } else {
            // Gives 1 only when this version comes later in that order. For example, 13.0.0
            // against 12.9.9 gives 1 on release, and 12.1.0 against 12.0.5 gives 1 on major.
            if (((release == other.release) && (major == other.major) && (minor > other.minor)) ||
                ((release != other.release) || (major != other.major)) &&
                ((release == other.release && major > other.major) ||
                        (release != other.release && release > other.release))
            ) {
                1
            } else {
                -1
            }
        }
    }
}
