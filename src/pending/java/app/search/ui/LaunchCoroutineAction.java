/*
 * Starts a coroutine in the stored scope that scrolls the remembered page state to the stored
 * page.
 */
package app.search.ui;

import coroutines.CoroutineScope;
import coroutines.CoroutineLauncher;
import app.pager2.RememberedPageState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCoroutineAction implements Function0 {
    public final int page;
    public final CoroutineScope scope;
    public final RememberedPageState pageState;

    public LaunchCoroutineAction(CoroutineScope scope, RememberedPageState pageState, int page) {
        this.scope = scope;
        this.pageState = pageState;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        CoroutineScope scope = this.scope;
        RememberedPageState pageState = this.pageState;
        // launch returns at once, so invoke ends before the scroll finishes. The scroll block gets
        // the page state and page, with null as its last argument.
        CoroutineLauncher.launch(scope, null, null, new ScrollToItem(pageState, page, null), 3);
        return Unit.INSTANCE;
    }
}
