/*
 * On each click, passes the response's SIM type and the held link to the held fragment's
 * openRenewalLink. The two strings that go with them are picked by whether that type is eSim.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to renew a incompatible sim card.
 */
public final class IncompatibleSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public IncompatibleSimClickListener(SimChangeFragment handler,
                                        HpSimResponse response,
                                        Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        final SimType triggerType = response.getSimType();
        // The prefix and the suffix use the same test, so they always agree: both esim forms, or
        // both sim card forms when the type is anything other than SimType.eSim.
        final String buttonPrefix = response.getSimType()==SimType.eSim ? "lien_carte_esim_incompatible" : "lien_carte_sim_incompatible";
        final String suffix = response.getSimType()==SimType.eSim ? "carte_esim_incompatible" : "carte_sim_incompatible";

        handler.openRenewalLink(triggerType, link, buttonPrefix, suffix);
    }
}
