package app.preview

import app.text.edit.StringWrapper

/**
 * The shared quoter wraps any value in double quotes.
 */
internal class QuoteLambda : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? =
        StringWrapper.wrap(it, "\"", "\"")

    companion object {
        val quoter: QuoteLambda = QuoteLambda()
    }
}
