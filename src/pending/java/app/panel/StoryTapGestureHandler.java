/*
 * Pointer input handler that, on each run, wraps both stored callbacks in a HorizontalSwipeHandler
 * and creates new callback and state objects. It then passes them all to a suspending call on the
 * pointer scope.
 */
package app.panel;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import j2.j0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

import animation.c1_2;

public final class StoryTapGestureHandler implements PointerInputEventHandler {
    public final Function0<Unit> $onTap;
    public final Function0<Unit> $onLongPress;

    public StoryTapGestureHandler(Function0<Unit> function0, Function0<Unit> function02) {
        this.$onTap = function0;
        this.$onLongPress = function02;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(j0_2 scope, Continuation<? super Unit> continuation) {
        // New objects are built on every run, so no gesture state carries over from one run of
        // this handler to the next.
        HorizontalSwipeHandler horizontalSwipeHandler = new HorizontalSwipeHandler(this.$onTap, this.$onLongPress);
        ji.v_2 startCallback = new ji.v_2(1);
        x.o_2 dragState = new x.o_2();
        x.p_2 pressState = new x.p_2();
        Object result = c1_2.b(scope, new x.b0_2(startCallback, horizontalSwipeHandler, dragState, pressState, null), continuation);
        // A suspended result is passed back so that the caller suspends too; any other outcome
        // makes the handler complete with Unit.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result = Unit.INSTANCE;
        }
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
