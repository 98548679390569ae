/*
 * Turns an IME action code into handling. It prefers a callback from keyboardActions, then falls
 * back to a focus move or to hiding the software keyboard. runAction returns true only when
 * something handled the code. Both lateinit fields must be set before any code other than 0 and 1
 * arrives.
 */
package app.textfield

class KeyboardActionHandler(
    val softwareKeyboardController: q2.i4_2?,
) : j0.d2_2 {
    /** The keyboard actions. */
    lateinit var keyboardActions: j0.e2_2

    /** The focus manager used to move focus. */
    lateinit var focusManager: u1.n_2

    fun runAction(imeAction: Int): Boolean {
        // Only code 4 reads a callback. Codes 7, 2, 6, 5 and 3 yield none but still touch
        // keyboardActions, and codes outside 0 to 7 throw IllegalStateException.
        val action: Function1<j0.d2_2, Unit>? = when (imeAction) {
            7, 2, 6, 5, 3 -> {
                // fails if the keyboard actions were never set
                keyboardActions
                null
            }
            4 -> keyboardActions.a
            1, 0 -> null
            else -> error("invalid ImeAction")
        }

        if (action != null) {
            action.invoke(this)
            return true
        }
        // Fallbacks run when no callback did: 6 and 5 call focusManager.c with 1 and 2, and 7
        // hides the keyboard if a controller exists. Every other case, including 4 with a null
        // callback, returns false.
        when (imeAction) {
            6 -> {
                focusManager.c(1)
                return true
            }
            5 -> {
                focusManager.c(2)
                return true
            }
            7 -> {
                val controller = softwareKeyboardController
                if (controller != null) {
                    controller.hide()
                    return true
                }
            }
        }
        return false
    }
}
