package app.bbox.stats;

/** One point of a WAN graph: its timestamp and speed. */
public final class SpeedSample {
    public final Integer timestamp;
    public final Long speed;

    public SpeedSample(Integer timestamp, Long speed) {
        this.timestamp = timestamp;
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "SpeedSample{timestamp=" + timestamp + ", speed=" + speed + '}';
    }
}
