/*
 * Returns Unit and does nothing else; the read of BRANERIXPersoPanelActivity.stable at most
 * triggers that class's static initialization.
 */
package branerix.perso.ui;

import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Function0 that does nothing
public final class NoOpAction  implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int stable = BRANERIXPersoPanelActivity.stable;
        return Unit.INSTANCE;
    }
}
