/*
 * Names the player state numbers 1 to 7, and implements Composer's transform by passing its input,
 * with BillSubscriptionFragment.parameters, to BillSubscriptionFragment.evaluate.
 */
package youtube.player;

import math.BillSubscriptionFragment;
import math.Composer;

public final class PlayerState implements Composer {
    public static String stateName(int i) {
        switch (i) {
            case 1:
                return "Unstarted";
            case 2:
                return "Ended";
            case 3:
                return "Playing";
            case 4:
                return "Paused";
            case 5:
                return "Buffering";
            case 6:
                return "Queued";
            case 7:
                return "Unknown";
            default:
                // Any number outside 1 to 7 throws a NullPointerException through throw null.
                throw null;
        }
    }

    @Override
    public double transform(double d) {
        float[] fArr = BillSubscriptionFragment.coefficients;
        return BillSubscriptionFragment.evaluate(BillSubscriptionFragment.parameters, d);
    }
}
