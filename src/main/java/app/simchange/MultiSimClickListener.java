/*
 * On each click, passes the held response's SIM type, the held link and the fixed strings
 * "lien_push_multi_sim" and "souscription_multi_sim" to the held fragment's openRenewalLink.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to subscribe to multi-sim.
 */
public final class MultiSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public MultiSimClickListener(SimChangeFragment handler,
                                 HpSimResponse response,
                                 Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        // The SIM type goes along unchanged, even though neither string depends on it.
        final SimType triggerType = response.getSimType();
        handler.openRenewalLink(triggerType, link, "lien_push_multi_sim", "souscription_multi_sim");
    }
}
