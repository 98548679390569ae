/*
 * Base for extractors over SignalStrength, with a helper that reads one integer field by its
 * position in the object's string form.
 */
package telephony

import android.telephony.SignalStrength
import app.functional.Extractor

abstract class SignalStrengthExtractor<O> : Extractor<SignalStrength, O> {
    companion object {
        @JvmStatic
        fun getSignalValue(
            signalStrength: SignalStrength,
            index: Int
        ): Int? {
            // Splits on single spaces, so index counts tokens: for "SignalStrength: 12 99", index
            // 1 yields 12.
            val parts = signalStrength.toString().split(" ")

            // An index at or past the token count returns null.
            if (parts.size > index) {
                try {
                    val part = parts[index]

                    // Trim characters up to and including space from both ends
                    var startIndex = 0
                    var endIndex = part.length - 1
                    var startFound = false
                    while (startIndex <= endIndex) {
                        val startCondition =
                            (if (!startFound) {
                                part[startIndex]
                            } else {
                                part[endIndex]
                            }).code <= 32

                        if (!startFound) {
                            if (!startCondition) {
                                startFound = true
                            } else {
                                startIndex++
                            }
                        } else {
                            if (!startCondition) break
                            endIndex--
                        }
                    }

                    // An empty or non-numeric token throws NumberFormatException, which the catch
                    // turns into null.
                    return part.subSequence(startIndex, endIndex + 1).toString().toInt()
                } catch (e: NumberFormatException) {
                    return null
                }
            }

            return null
        }
    }
}
