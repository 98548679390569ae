package stats;

import app.kpi2.OptionalValue;
import app.sim.SimIdentifier;
import network.Generation;

/**
 * The network state of one SIM at a time: its subscriber id, network generation, roaming (2
 * roaming, 1 not, -1 unknown), data activity, Wi-Fi mode, screen and tethering (1 on, 0 off).
 * A change is a new message built from the previous one.
 */
public final class SimNetworkState {
    public final SimIdentifier target;
    public final long timestamp;
    public final OptionalValue subscriber;
    public final Generation generation;
    public final int roaming;
    public final boolean recordFlag;
    public final OptionalValue wifiOnly;
    public final int screen;
    public final int tethering;

    public SimNetworkState(SimIdentifier target, long timestamp, OptionalValue subscriber, Generation generation, int roaming, boolean recordFlag, OptionalValue wifiOnly, int screen, int tethering) {
        this.target = target;
        this.timestamp = timestamp;
        this.subscriber = subscriber;
        this.generation = generation;
        this.roaming = roaming;
        this.recordFlag = recordFlag;
        this.wifiOnly = wifiOnly;
        this.screen = screen;
        this.tethering = tethering;
    }

    /**
     * A builder holding this state, stamped with the given time.
     */
    public NetworkStateBuilder toBuilder(long timestamp) {
        NetworkStateBuilder builder = new NetworkStateBuilder(this.target, timestamp);
        builder.subscriber = this.subscriber;
        builder.generation = this.generation;
        builder.roaming = this.roaming;
        builder.recordFlag = this.recordFlag;
        builder.wifiOnly = this.wifiOnly;
        builder.screen = this.screen;
        builder.tethering = this.tethering;
        return builder;
    }

    @Override
    public String toString() {
        return "NetworkState{sim=" + target + ", timestamp=" + timestamp + ", subscriber=" + subscriber + ", generation=" + generation
                + ", roaming=" + roaming + ", dataActivity=" + recordFlag + ", wifi=" + wifiOnly + ", screen=" + screen + ", tethering=" + tethering + '}';
    }

    public static final class NetworkStateBuilder {
        public final SimIdentifier target;
        public final long timestamp;
        public OptionalValue subscriber = new OptionalValue();
        public Generation generation = Generation.UNKNOWN;
        public int roaming = -1;
        public boolean recordFlag;
        public OptionalValue wifiOnly = new OptionalValue();
        public int screen = -1;
        public int tethering = -1;

        public NetworkStateBuilder(SimIdentifier target, long timestamp) {
            this.target = target;
            this.timestamp = timestamp;
        }

        public SimNetworkState build() {
            return new SimNetworkState(target, timestamp, subscriber, generation, roaming, recordFlag, wifiOnly, screen, tethering);
        }
    }
}
