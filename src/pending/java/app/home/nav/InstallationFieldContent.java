/*
 * Wraps a call to HomeNavHost in a two-argument function. invoke passes the stored navController,
 * offerViewModel, contractId, cfsId and flag, then its first argument cast to n_2, and returns
 * Unit.
 */
package app.home.nav;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.n_2;

import app.offer.OfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

public final class InstallationFieldContent implements Function2 {

    public final i1_2 navController;
    public final OfferViewModel offerViewModel;
    public final Boolean flag;
    public final String contractId;
    public final String cfsId;

    /**
     * The fields are assigned in constructor order, and invoke passes them to HomeNavHost in that
     * same order (contractId, cfsId, flag).
     */
    public InstallationFieldContent(i1_2 navController,
                                    OfferViewModel offerViewModel,
                                    String contractId, String cfsId,
                                    Boolean flag, int changed) {
        this.navController = navController;
        this.offerViewModel = offerViewModel;
        this.contractId = contractId;
        this.cfsId = cfsId;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        n_2 composer = (n_2) p1;
        // 0 | 1 is always 1, so a3_2.a receives 1 on every call. The second argument of invoke is
        // not consulted here.
        int changedFlags = 0 | 1;
        HomeNavHostKt.HomeNavHost(this.navController, this.offerViewModel, this.contractId,
            this.cfsId, this.flag, composer,
            a3_2.a(changedFlags));
        return Unit.INSTANCE;
    }
}
