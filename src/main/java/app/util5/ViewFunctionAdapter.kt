package app.util5

import android.view.View

// Function that forwards a view to the wrapped action
class ViewFunctionAdapter(private val function: (View) -> Unit) : (View) -> Unit {
    /**
     * Lets a lambda be passed where a ViewFunctionAdapter is required, as in
     * ThrottledClickListener.
     */
    override operator fun invoke(v: View) = function(v)
}
