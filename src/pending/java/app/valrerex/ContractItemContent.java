/*
 * Renders a contract's screen body as a Compose lambda that takes a composer and an int of flag
 * bits. When the check on those flags passes, it remembers a navigation controller and lays out a
 * scaffold with the themed screen background. The scaffold's content is a remembered
 * SuspendedContractContent built from the contract, the fragment and that controller. Otherwise it
 * skips its group.
 */
package app.valrerex;

import androidx.compose.runtime.Composer;

import app.nav.NavArgument;
import app.nav.NavController;
import app.compose3.NavRememberer;

import com.orange.care.portfolio.model.ContractItem;
import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scaffold.ScaffoldLayout;

import state.RememberKt;

/**
 * Scaffolded body for a contract, run inside the AppTheme set up by ContractDetailContent.
 */
public final class ContractItemContent implements Function2 {
    /**
     * Held only to be passed, together with the fragment, into SuspendedContractContent on each
     * composition.
     */
    public final ContractItem contract;
    public final OfferFragment fragment;

    public ContractItemContent(ContractItem contractItem, OfferFragment offerFragment) {
        this.contract = contractItem;
        this.fragment = offerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument arrives boxed and is unboxed here, so anything other than an Integer
        // fails this cast.
        int intValue = (Integer) obj2;
        // Worked flag values: 2 gives (0, false) and 3 gives (1, true).
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // This controller is remembered by this group, handed to SuspendedContractContent and
            // kept across recompositions.
            NavController navController = NavRememberer.rememberNavController(new NavArgument[0], composer);
            // The background colour is read from the current OB1 theme, so it follows the
            // enclosing AppTheme.
            ScaffoldLayout.Scaffold(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    0L,
                    ThemeKt.getOB1Colors(composer, 0).getScreenBackground(),
                    0L,
                    RememberKt.rememberHolder(
                            597412333,
                            new SuspendedContractContent(
                                    contract,
                                    fragment,
                                    navController
                            ),
                            composer
                    ),
                    composer,
                    0,
                    98303
            );
        } else {
            // Leaves the group's previously composed output in place instead of rebuilding the
            // scaffold.
            composer.skipToGroupEnd();
        }
        // Function2 must return an Object, so Unit stands in for no result.
        return Unit.INSTANCE;
    }
}
