/*
 * Theme wrapper for the contract detail screen. When the composer's changed-bit check passes, it
 * runs AppTheme with the enabled flag and a remembered ContractItemContent built from the captured
 * contract item and offer fragment. Otherwise it skips to the end of its group.
 */
package app.valrerex;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import com.orange.care.portfolio.model.ContractItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class ContractDetailContent implements Function2 {
    public final boolean enabled;
    public final ContractItem contract;
    public final OfferFragment fragment;

    public ContractDetailContent(boolean z, ContractItem contractItem, OfferFragment offerFragment) {
        this.enabled = z;
        this.contract = contractItem;
        this.fragment = offerFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Low two bits equal to 2 make the second argument false. For example, 6 masks to 2 and
        // gives false, while 7 masks to 3 and gives true.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            AppThemeKt.AppTheme(
                    this.enabled,
                    false,
                    null,
                    RememberKt.rememberHolder(
                            -275000145,
                            new ContractItemContent(
                                    this.contract,
                                    this.fragment
                            ),
                            composer
                    ),
                    composer,
                    3072,
                    6
            );
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
