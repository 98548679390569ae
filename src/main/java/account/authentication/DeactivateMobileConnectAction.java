/*
 * A no-argument callback that opens the link held by the mobile connect's modify control. It
 * passes the context, three fixed string labels and the pair's first element to LinkOpener, then
 * returns Unit.
 */
package account.authentication;

import android.content.Context;

import com.orange.care.account.model.LinkControl;
import com.orange.care.account.model.MobileConnect;
import com.orange.care.account.model.MobileConnectControls;
import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeactivateMobileConnectAction implements Function0 {
    public final MobileConnect mobileConnect;
    public final Context context;
    /**
     * Only the first element is read, and it is cast to String, so a first value of another type
     * throws ClassCastException.
     */
    public final Pair linkParams;

    public DeactivateMobileConnectAction(MobileConnect mobileConnect, Context context, Pair pair) {
        this.mobileConnect = mobileConnect;
        this.context = context;
        this.linkParams = pair;
    }

    @Override
    public final Object invoke() {
        LinkControl modifyMobileConnect;
        MobileConnectControls controls = this.mobileConnect.getControls();
        Link link = null;
        // The link stays null when either the controls or their modify entry is null, and
        // LinkOpener is then built with null.
        if (!(controls == null || (modifyMobileConnect = controls.getModifyMobileConnect()) == null)) {
            link = modifyMobileConnect.getLink();
        }
        LinkOpener linkOpener = new LinkOpener(link);
        // The three trailing arguments are left null, their default values.
        linkOpener.open(this.context, "gerer_securite", "modifier_votre_code", "modifier_votre_code", (String) this.linkParams.getFirst(), null, null, null, null);
        return Unit.INSTANCE;
    }
}
