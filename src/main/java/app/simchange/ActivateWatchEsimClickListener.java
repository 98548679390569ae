/*
 * On each click, passes the SIM type from the held response, the held link and the fixed strings
 * "lien_activer_esim_montre" and "activer_esim_montre" to the held fragment's openRenewalLink. The
 * constructor sets all three final fields once.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to activate the watch esim.
 */
public final class ActivateWatchEsimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public ActivateWatchEsimClickListener(SimChangeFragment handler,
                                          HpSimResponse response,
                                          Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        // The type is read at click time, so the listener itself stores no SIM type.
        final SimType triggerType = response.getSimType();
        handler.openRenewalLink(triggerType, link, "lien_activer_esim_montre", "activer_esim_montre");
    }
}
