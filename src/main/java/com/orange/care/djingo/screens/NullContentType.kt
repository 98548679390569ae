package com.orange.care.djingo.screens

// Default content type: every item has none.
object NullContentType : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so null items are accepted.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
