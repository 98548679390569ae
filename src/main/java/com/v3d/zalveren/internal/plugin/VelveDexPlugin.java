package com.v3d.zalveren.internal.plugin;

import java.util.List;

import radio.state.AuthorizedBand;

/**
 * A plugin of the agent that limits which radio bands a radio KPI part records (RadioKpiMapper):
 * a band is written when some plugin authorizes it, or when there is no plugin.
 */
public interface VelveDexPlugin extends Plugin {
    List<AuthorizedBand> getAuthorizedBands();
}
