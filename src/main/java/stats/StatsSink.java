package stats;

/**
 * Where the stats manager sends its network-state messages (the volume handler, an EventHandler).
 */
public interface StatsSink {
}
