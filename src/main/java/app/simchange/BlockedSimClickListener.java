/*
 * On each click, passes the response's SIM type and the held link to the held fragment's
 * openRenewalLink. The two tag strings are chosen from the SIM type: one pair for eSim and one for
 * every other type.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to reactivate a blocked sim card.
 */
public final class BlockedSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public BlockedSimClickListener(SimChangeFragment handler,
                                   HpSimResponse response,
                                   Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        final SimType triggerType = response.getSimType();
        // getSimType is called again for each choice. SimType.eSim gives "lien_esim_bloquee" and
        // "reactiver_esim"; any other value, null included, fails the == test and gives the sim
        // card strings.
        final String buttonPrefix = response.getSimType()==SimType.eSim ? "lien_esim_bloquee" : "lien_carte_sim_bloquee";
        final String suffix = response.getSimType()==SimType.eSim ? "reactiver_esim" : "reactiver_sim";
        handler.openRenewalLink(triggerType, link, buttonPrefix, suffix);
    }
}
