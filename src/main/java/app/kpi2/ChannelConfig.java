package app.kpi2;

import java.util.HashMap;
import java.util.Map;

/**
 * Voice status calculation settings of the SLM voice configuration: the status rules by rule id,
 * the rule id for each priority, the extra radio collection delay, whether success is forced and
 * whether the calculation is enabled.
 */
public final class ChannelConfig {
    public final HashMap<Integer, ConfigLookup> channelsById;
    public final HashMap<Integer, Integer> channelsByType;
    public final int maxChannels;
    public final boolean verbose;
    public final boolean enabled;
    /** No configuration sets a default rule, so it stays null. */
    public ConfigLookup defaultChannel;

    public ChannelConfig(Map<Integer, ConfigLookup> channelsById, Map<Integer, Integer> channelsByType, int maxChannels,
            boolean verbose, boolean enabled) {
        this.channelsById = new HashMap<>(channelsById);
        this.channelsByType = new HashMap<>(channelsByType);
        this.maxChannels = maxChannels;
        this.verbose = verbose;
        this.enabled = enabled;
    }

    /** The rule with this id, or null. */
    public ConfigLookup getChannel(int id) {
        return channelsById.get(id);
    }
}
