/*
 * Saves a ceiling amount. It forwards the captured amount string to the view model's postCeiling
 * when a view model was supplied. It then records an analytics event, which is sent even when the
 * view model is null.
 */
package app.category;

import aster.ui.AsterPostViewModel;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CeilingAmountSaveLambda implements Function0<Unit> {
    public final AsterPostViewModel viewModel;
    public final String amount;

    public CeilingAmountSaveLambda(AsterPostViewModel viewModel, String amount) {
        this.viewModel = viewModel;
        this.amount = amount;
    }

    @Override
    public final Unit invoke() {
        AsterPostViewModel vm = viewModel;
        if (vm != null) {
            vm.postCeiling(amount);
        }
        AnalyticsTracker.track(496, "paramétrage_montant", "valider", "plafond_achats_multimedias", "valider_le_plafond", null, null, null);
        return Unit.INSTANCE;
    }
}
