/*
 * Compares and hashes Bundle values by content, recursing into nested Bundles and comparing arrays
 * element by element instead of by reference. bundlesEqual and bundleHashCode are separate
 * companion functions that share no state. As an AnalyticsScope, start forwards to the fragment's
 * own onStart and stop does nothing.
 */
package app.bundle

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * An [AnalyticsScope] that implements utility functions for [Bundle] values.
 */
class BundleEquality : AnalyticsScope {

    override fun start(fragment: Fragment) {
        fragment.onStart()
    }

    override fun stop(fragment: Fragment) = Unit

    companion object {

        /**
         * Checking sizes first matters: with equal sizes and every left key present in right, the
         * two key sets must be the same, so right is never iterated.
         */
        @JvmStatic
        fun bundlesEqual(left: Bundle, right: Bundle): Boolean {
            if (left === right) return true // Fast path for same reference.
            if (left.size() != right.size()) return false

            // Compare each key-value pair
            for (key in left.keySet()) {
                val leftValue = left.get(key)
                // containsKey is needed because get returns null both for a missing key and for a
                // key stored with null.
                if (!right.containsKey(key)) return false
                val rightValue = right.get(key)
                // The first branch handles equal boxed values. Distinct array instances fail ==
                // because arrays compare by reference, so two separate IntArray(1, 2) objects
                // reach the IntArray branch and pass contentEquals. Values of different kinds,
                // such as IntArray against LongArray, match no branch and reach else.
                when {
                    // Equal values, including both being null
                    (leftValue == rightValue) -> continue
                    // One of the values is null
                    (leftValue == null || rightValue == null) -> return false
                    // Both values must be of the same type and equal
                    // Nested Bundles
                    (leftValue is Bundle && rightValue is Bundle) -> {
                        // Recursion goes as deep as the Bundles are nested, and a nested mismatch
                        // ends the whole comparison at once.
                        if (bundlesEqual(leftValue, rightValue).not()) {
                            return false
                        }
                    }
                    // Arrays
                    (leftValue is Array<*> && rightValue is Array<*>) -> {
                        // contentDeepEquals also compares arrays nested inside the object array by
                        // content.
                        if (leftValue.contentDeepEquals(rightValue).not()) {
                            return false
                        }
                    }
                    // Primitive arrays
                    (leftValue is ByteArray && rightValue is ByteArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is ShortArray && rightValue is ShortArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is IntArray && rightValue is IntArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is LongArray && rightValue is LongArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is FloatArray && rightValue is FloatArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is DoubleArray && rightValue is DoubleArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is CharArray && rightValue is CharArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    (leftValue is BooleanArray && rightValue is BooleanArray) -> {
                        if (!leftValue.contentEquals(rightValue)) {
                            return false
                        }
                    }
                    // Fallback to regular comparison for other types
                    (leftValue == rightValue) -> continue
                    else -> return false
                }
            }

            // Reached only when every left key is in right with a matching value.
            return true
        }

        @JvmStatic
        fun Bundle.bundleHashCode(): Int {
            var result = 1
            for (key in keySet()) {
                val value = get(key)
                result = 31 * result + when (value) {
                    is Bundle -> value.bundleHashCode()
                    is Array<*> -> value.contentDeepHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is BooleanArray -> value.contentHashCode()
                    else -> value?.hashCode() ?: 0
                }
            }
            return result
        }
    }
}
