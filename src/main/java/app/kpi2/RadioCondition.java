package app.kpi2;

import network.ConnectionState;
import network.EQSimStatus;
import network.RoamingType;

/**
 * Start condition of a step that needs the radio (ProbeListFactory adds it for RADIO and DATA
 * steps): a SIM that is ready and a mobile network. The codes are ReasonMessages' reasons plus
 * one, as the other conditions give them: 2 no SIM, 3 no network, 4 airplane mode.
 */
public final class RadioCondition implements HandlerResolver {
    public final boolean dataRequired;

    public RadioCondition(final boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    @Override
    public final FlaggedValue resolve(final NetworkSnapshot networkSnapshot) {
        // A data step can run over a connected Wi-Fi whatever the mobile radio's state (a guess
        // from the flag: NetworkStatusEvaluator also lets a connected Wi-Fi pass).
        if (this.dataRequired && networkSnapshot.rat == ConnectionState.CONNECTED) {
            return FlaggedValue.success();
        }
        if (networkSnapshot.simSubscription == RoamingType.AIRPLANE) {
            return FlaggedValue.of(4);
        }
        if (networkSnapshot.simStatus != EQSimStatus.READY) {
            return FlaggedValue.of(2);
        }
        if (networkSnapshot.simSubscription == RoamingType.SEARCHING
                || networkSnapshot.simSubscription == RoamingType.NO_SERVICE
                || networkSnapshot.simSubscription == RoamingType.DENIED
                || networkSnapshot.simSubscription == RoamingType.EMERGENCY_ONLY) {
            return FlaggedValue.of(3);
        }
        return FlaggedValue.success();
    }
}
