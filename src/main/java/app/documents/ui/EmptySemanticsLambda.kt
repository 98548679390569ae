package app.documents.ui

// Empty `semantics { }` block.
internal class EmptySemanticsLambda : Function1<Any?, Unit> {
    /**
     * Sets no property, so it adds no semantics of its own.
     */
    override fun invoke(p1: Any?) {
    }
}
