/*
 * Wraps a value's string form in double quotes, so 5 becomes "5" and null becomes "null" in
 * quotes.
 */
package app.preview

internal class QuoteLambda : Function1<Any?, CharSequence> {
    override fun invoke(it: Any?): CharSequence =
        "\"" + it + "\""

    companion object {
        val quoter: QuoteLambda = QuoteLambda()
    }
}
