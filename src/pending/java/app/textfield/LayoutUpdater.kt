/*
 * When state.b() holds, sets up a new f3.v0_2 session. It builds a command handler from the
 * state's d, v and a session Ref, then passes the value, layout, handler and state.w to
 * platformService.e. Finally it stores the session in editState.b, the Ref and state.e.
 */
package app.textfield

import kotlin.jvm.internal.Ref

class LayoutUpdater(
    private val state: j0.h2_2,
    private val editState: f3.n0_2,
    private val value: f3.l0_2,
    private val layout: f3.r_2,
) : Function1<Any?,Any?> {
    override fun invoke(value: Any?): Any? {
        if (state.b()) {
            val editProcessor = state.d
            val onValueChange = state.v
            val onImeAction = state.w
            // The Ref stays empty until the session is created below, because the handler has to
            // exist before the session does.
            val sessionRef = Ref.ObjectRef<f3.v0_2>()
            val commandHandler = j0.f3_2(
                editProcessor,
                onValueChange,
                sessionRef
            )
            val platformService = editState.a
            platformService.e(this.value, layout, commandHandler, onImeAction)
            val session = f3.v0_2(editState, platformService)

            editState.b.set(session)
            sessionRef.element = session
            state.e = session
        }
        // Returns a new j0.m1_2 on every call, whether or not a session was set up.
        return j0.m1_2()
    }
}
