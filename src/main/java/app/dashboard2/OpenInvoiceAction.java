/*
 * Opens one contract's invoice, choosing the route by comparing the contract's brand with the
 * theme flag in UrlResolver. When the brand belongs to the other theme, a deep link into that
 * brand's app is built from two string resources and the cid; otherwise the invoice opens through
 * an in-app path. Both routes send the same tracking event 432 first, and the cid is always handed
 * to LinkOpener as its last argument.
 */
package app.dashboard2;

import android.content.Context;

import analytics4.AnalyticsTracker;

import com.orange.care.app.data.common.link.App;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.portfolio.model.ContractItem;
import com.orange.care.portfolio.model.PortfolioItemBrand;

import app.config4.UrlResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.StringUtils;

public final class OpenInvoiceAction implements Function0<Unit> {
    /**
     * May be null; only the in-app branch is reached with a null item.
     */
    public final ContractItem contractItem;
    public final Context context;
    /**
     * String resource id for the other app's store URL, read with getString at click time.
     */
    public final int urlStoreId;
    /**
     * String resource id for the URL scheme; the deep link becomes scheme, then ://facture/, then
     * the cid.
     */
    public final int urlSchemeId;

    public OpenInvoiceAction(ContractItem contractItem, Context context, int i, int i2) {
        this.contractItem = contractItem;
        this.context = context;
        this.urlStoreId = i;
        this.urlSchemeId = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        boolean useSoshTheme = UrlResolver.useSoshTheme;
        ContractItem contractItem = this.contractItem;
        Context context = this.context;
        // a contract of the other brand is opened in that brand's app
        if (useSoshTheme && (contractItem != null ? contractItem.getBrand() : null) == PortfolioItemBrand.ORANGE
                || !UrlResolver.useSoshTheme && (contractItem != null ? contractItem.getBrand() : null) == PortfolioItemBrand.SOSH) {
            // This branch runs only with a non-null contractItem: a null item yields a null brand,
            // which matches neither brand constant, so the unchecked getCid calls here cannot meet
            // a null item.
            AnalyticsTracker.track(432, "care_contrat_resilie", "Factures", "accueil_dashboard", "contrat_resilie", contractItem.getCid(), null, null);
            App app = new App();
            app.setUrlStore(context.getString(this.urlStoreId));
            app.setUrlScheme(context.getString(this.urlSchemeId) + "://facture/" + contractItem.getCid());
            Link link = new Link(app, null, null, null, null, null, false, null, null);
            new LinkOpener(link).open(context, null, null, null, null, null, null, null, contractItem.getCid());
        } else {
            // Same event as the other branch, but null-tolerant because contractItem may be null
            // here.
            AnalyticsTracker.track(432, "care_contrat_resilie", "Factures", "accueil_dashboard", "contrat_resilie", contractItem != null ? contractItem.getCid() : null, null, null);
            // An in-app path made by StringUtils.concat of /facture/ and the cid, so cid 123 gives
            // /facture/123.
            LinkOpener linkOpener = new LinkOpener(new Link(null, null, StringUtils.concat("/facture/", contractItem != null ? contractItem.getCid() : null), null, null, null, false, null, null));
            linkOpener.open(context, null, null, null, null, null, null, null, contractItem != null ? contractItem.getCid() : null);
        }
        return Unit.INSTANCE;
    }
}
