package com.orange.authentication.manager

/**
 * Left fills first and Right fills second. Left() and Right(null) both hold only nulls, so tell
 * them apart by type.
 */
internal sealed class EitherValue(val first: Any? = null, val second: Any? = null) {
    class Empty: EitherValue()
    class Right(value: Any?): EitherValue(second = value)
    class Left(value: Any? = null): EitherValue(first = value)
}
