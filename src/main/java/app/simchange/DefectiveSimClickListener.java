/*
 * On each click, passes the response's SIM type and the held link to the held fragment's
 * openRenewalLink. The button prefix and the suffix both switch together between their esim and
 * sim card forms, depending on the SIM type.
 */
package app.simchange;

import android.view.View;

import com.orange.care.core.model.link.Link;
import com.orange.care.equipment.model.HpSimResponse;
import com.orange.care.equipment.model.SimType;

/**
 * Click listener on the link to renew a defective sim card.
 */
public final class DefectiveSimClickListener implements View.OnClickListener {

    public final SimChangeFragment handler;

    public final HpSimResponse response;

    public final Link link;

    public DefectiveSimClickListener(SimChangeFragment handler,
                                     HpSimResponse response,
                                     Link link) {

        this.handler = handler;
        this.response = response;
        this.link = link;
    }

    @Override
    public void onClick(View v) {

        final SimType triggerType = response.getSimType();
        // Only SimType.eSim selects the "esim" strings. Any other type, null included, falls
        // through to "lien_carte_sim_defectueuse" and "carte_sim_defectueuse".
        final String buttonPrefix = response.getSimType()==SimType.eSim ? "lien_carte_esim_defectueuse" : "lien_carte_sim_defectueuse";
        final String suffix = response.getSimType()==SimType.eSim ? "carte_esim_defectueuse" : "carte_sim_defectueuse";
        handler.openRenewalLink(triggerType, link, buttonPrefix, suffix);
    }
}
