/*
 * On each click, passes the response's SIM type and the held link to the held fragment's
 * openRenewalLink. The strings name a transfer when the type is eSim and a conversion otherwise.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to transfer an esim or convert a sim card.
 */
public final class TransferSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public TransferSimClickListener(SimChangeFragment handler,
                                    HpSimResponse response,
                                    Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        final SimType triggerType = response.getSimType();
        // SimType.eSim gives "lien_transfert_esim" and "transfert_esim". Any other value, null
        // included, gives "lien_conversion_carte_sim" and "conversion_carte_sim".
        final String buttonPrefix = response.getSimType()==SimType.eSim ? "lien_transfert_esim" : "lien_conversion_carte_sim";
        final String suffix = response.getSimType()==SimType.eSim ? "transfert_esim" : "conversion_carte_sim";
        handler.openRenewalLink(triggerType, link, buttonPrefix, suffix);
    }
}
