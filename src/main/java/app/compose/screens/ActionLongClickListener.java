/*
 * Adapts a Kotlin Function0 to a long-click listener: onLongClick runs the action and returns
 * true, reporting the long click as handled.
 */
package app.compose.screens;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final Function0 action;

    public ActionLongClickListener(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.action.invoke();
        return true;
    }
}
