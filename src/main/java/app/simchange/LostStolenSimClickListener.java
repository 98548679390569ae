/*
 * On each click, passes the response's SIM type and the held link to the held fragment's
 * openRenewalLink. The prefix "lien_perdu_vole" stays fixed and only the suffix depends on the SIM
 * type.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to suspend a lost/stolen card.
 */
public final class LostStolenSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public LostStolenSimClickListener(SimChangeFragment handler,
                                      HpSimResponse response,
                                      Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        final SimType triggerType = response.getSimType();
        // SimType.eSim gives "suspendre_esim"; every other value, null included, gives
        // "suspendre_sim".
        final String suffix = response.getSimType()==SimType.eSim ? "suspendre_esim" : "suspendre_sim";
        handler.openRenewalLink(triggerType, link, "lien_perdu_vole", suffix);
    }
}
