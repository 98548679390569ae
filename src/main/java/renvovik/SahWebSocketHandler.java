package renvovik;

import gateway2.GatewayData;
import gateway3.RawGateway;
import elbedex.Elbedex;
import app.mapping.ResultMapping;

public final class SahWebSocketHandler extends ResultMapping {
    public GatewayData data;

    @Override
    public final RawGateway convert(GatewayData gatewayData) {
        // Any GatewayData that is not a Elbedex throws ClassCastException at this cast.
        Elbedex elbedex = (Elbedex) gatewayData;
        if (elbedex != null) {
            throw null;
        }
        data = elbedex;
        return null;
    }
}
