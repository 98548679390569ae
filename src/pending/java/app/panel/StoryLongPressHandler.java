/*
 * Pointer input handler that, each time it runs for a pointer scope, wraps the tap callback in a
 * SwipeRightHandler. It pairs that handler with freshly created callback and state objects and
 * passes them all to a suspending call on the scope.
 */
package app.panel;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.google.maps.android.compose.streetview.l_2;

import j2.j0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

import animation.c1_2;

public final class StoryLongPressHandler implements PointerInputEventHandler {
    public final Function0<Unit> $onTap;

    public StoryLongPressHandler(Function0<Unit> function0) {
        this.$onTap = function0;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(j0_2 scope, Continuation<? super Unit> continuation) {
        SwipeRightHandler swipeRightHandler = new SwipeRightHandler(this.$onTap);
        l_2 startCallback = new l_2(1);
        x.s_2 dragState = new x.s_2();
        x.t_2 pressState = new x.t_2();
        Object result = c1_2.b(scope, new x.d0_2(startCallback, swipeRightHandler, dragState, pressState, null), continuation);
        // If that call suspended, the suspension marker is returned unchanged so the coroutine
        // machinery can resume later; any other result becomes Unit.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
