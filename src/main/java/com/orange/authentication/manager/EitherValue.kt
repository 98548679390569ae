/*
 * Holds at most one of two values: Left fills first, Right fills second, and Empty fills neither.
 * Either value may itself be null.
 */
package com.orange.authentication.manager

sealed class EitherValue<out A, out B>(val first: A? = null, val second: B? = null) {
    class Empty: EitherValue<Nothing, Nothing>()
    class Right<out B>(value: B?): EitherValue<Nothing, B>(second = value)
    class Left<out A>(value: A? = null): EitherValue<A, Nothing>(first = value)
}
