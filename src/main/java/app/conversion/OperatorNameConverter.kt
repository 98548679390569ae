package app.conversion

import app.functional.Reducer

/**
 * Gives the operator name as a String; a null or blank name gives null.
 */
class OperatorNameConverter<S, I> : Reducer<S, I, Any?> {
    override fun reduce(result: I, target: S): Any? = (result as CharSequence?)?.toString()?.takeIf { it.isNotBlank() }
}
