/*
 * Holds optional image strings for each size and variant, and picks one from a dark-mode flag and
 * an isSosh flag.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class VisualOption(
    val standardSize: String? = null,
    val standardSizeSosh: String? = null,
    val retinaSize: String? = null,
    val retinaSizeSosh: String? = null,
    val retinaSizeDarkMode: String? = null,
    val retinaSizeDarkModeSosh: String? = null
) : java.io.Serializable {

    /**
     * Chooses among the four retina fields only: isDarkMode=true with isSosh=false returns
     * retinaSizeDarkMode. An unset field gives null, with no fallback to another field.
     */
    fun getImgUrl(isDarkMode: Boolean = false, isSosh: Boolean = false) : String? {
        return if(isDarkMode) {
            if(isSosh) {
                retinaSizeDarkModeSosh
            } else {
                retinaSizeDarkMode
            }
        } else {
            if(isSosh) {
                retinaSizeSosh
            } else {
                retinaSize
            }
        }
    }
}
