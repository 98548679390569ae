/*
 * On each click, passes the SIM type from the held response, the held link and the fixed strings
 * "lien_activer_sim" and "activer_sim" to the held fragment's openRenewalLink. The constructor
 * sets all three final fields once.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to activate a sim card.
 */
public final class ActivateSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public ActivateSimClickListener(SimChangeFragment handler,
                                    HpSimResponse response,
                                    Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        // getSimType is called when the view is clicked, not when the listener is built.
        final SimType triggerType = response.getSimType();
        handler.openRenewalLink(triggerType, link, "lien_activer_sim", "activer_sim");
    }
}
