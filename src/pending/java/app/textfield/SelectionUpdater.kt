/*
 * Runs when the text field's layout coordinates arrive and stores them on the shared state and on
 * its layout result. When selection is enabled, it also refreshes the handle flags and calls
 * j0.n1_2.f with the value and offset mapping. It then sends the new geometry to the current input
 * session. With selection disabled, nothing beyond storing the coordinates happens.
 */
package app.textfield

class SelectionUpdater(
    private val state: j0.h2_2,

    private val isSelectionEnabled: Boolean,
    private val selectionPolicy: q2.a5_2,
    private val selectionController: u0.v2_2,
    private val value: f3.l0_2,
    private val offsetMapping: f3.e0_2,
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        val layoutCoordinates = o as n2.r_2
        val textFieldState = state

        val showCursorHandle = textFieldState.o
        // The coordinates are stored before any other step, and this happens even when selection
        // is disabled.
        textFieldState.h = layoutCoordinates
        val layoutResult = textFieldState.d()
        layoutResult?.b = layoutCoordinates

        if (this.isSelectionEnabled) {
            val handleState = textFieldState.a()
            val manager = selectionController
            val textValue = value
            val mapping =  offsetMapping

            // In Selection mode, s() runs only when state.l is true and selectionPolicy.a()
            // agrees; otherwise p() runs. The m and n flags then come from u0.a3_2.b with true and
            // false, and showCursorHandle comes from a3.n2_2.c of the value's b.
            if (handleState == j0.s1_2.Selection) {
                if ((textFieldState.l.value as Boolean) && selectionPolicy.a()) {
                    manager.s()
                } else {
                    manager.p()
                }
                textFieldState.m.value = u0.a3_2.b(manager, true)
                textFieldState.n.value = u0.a3_2.b(manager, false)

                showCursorHandle.value = a3.n2_2.c(textValue.b)
            } else if (textFieldState.a() == j0.s1_2.Cursor) {
                showCursorHandle.value = u0.a3_2.b(manager, true)
            }

            j0.n1_2.f(textFieldState, textValue, mapping)

            // The geometry is sent only with a session in state.e, state.b() true, inner
            // coordinates whose b() is true and non-null decoration coordinates. If any of these
            // is missing, the step is skipped without error.
            textFieldState.d()?.let { proxy ->
                val session = textFieldState.e
                if (session != null && textFieldState.b()) {
                    val innerCoordinates = proxy.b
                    if (innerCoordinates != null && innerCoordinates.b()) {
                        val decorationCoordinates = proxy.c
                        if (decorationCoordinates != null) {
                            val textLayout = proxy.a
                            val matrixUpdater = j0.g3_2(innerCoordinates)
                            val innerRect = u0.x1_2.a(innerCoordinates)
                            val decorationRect = innerCoordinates.A(decorationCoordinates, false)
                            // only the session that is still current receives the layout
                            if (session.a.b.get() == session) {
                                session.b.d(textValue, mapping, textLayout, matrixUpdater, innerRect, decorationRect)
                            }
                        }
                    }
                }
            }
        }
    }
}
