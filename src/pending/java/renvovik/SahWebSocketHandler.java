package renvovik;

import gateway2.GatewayData;
import gateway3.RawGateway;
import elbedex.Elbedex;
import scenario.ScenarioStore;

public final class SahWebSocketHandler extends ScenarioStore {
    @Override
    public final RawGateway handle(GatewayData gatewayData) {
        // Any GatewayData that is not a Elbedex throws ClassCastException at this cast.
        Elbedex elbedex = (Elbedex) gatewayData;
        if (elbedex != null) {
            throw null;
        }
        data = elbedex;
        return null;
    }
}
