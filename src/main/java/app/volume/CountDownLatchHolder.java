/*
 * Carries a CountDownLatch that StatsActionHandler counts down once it has handled an event.
 */
package app.volume;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public final class CountDownLatchHolder implements Serializable {
    public final CountDownLatch latch;

    public CountDownLatchHolder(CountDownLatch latch) {
        this.latch = latch;
    }
}
