package server.config.merge;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Ticket;

import app.kpi2.LicenseInfo;
import mode.OperatingMode;
import app.kpi2.ParamSet;
import app.kpi2.PlatformPolicy;
import app.kpi2.RoamingConfigs;
import app.kpi2.TicketConfig;
import app.kpi2.UserPreferences;
import dorberen.GpsConfiguration;

/**
 * Builds the "ticket_manager" configuration from the server configuration's ticket section, the
 * device preferences and the licence's DQA id.
 */
public final class TicketFactory {
  public final ServerConfiguration serverConfiguration;
  public final UserPreferences preferences;
  public final LicenseInfo licenseInfo;

  public TicketFactory(ServerConfiguration serverConfiguration, UserPreferences preferences, LicenseInfo licenseInfo) {
    this.serverConfiguration = serverConfiguration;
    this.preferences = preferences;
    this.licenseInfo = licenseInfo;
  }

  /**
   * Null without a server configuration, ticket section or licence DQA id, so "ticket_manager"
   * stays out of the feature map.
   */
  public final TicketConfig buildTicketConfig(PlatformPolicy policy, OperatingMode mode, ParamSet surveys) {
    if (serverConfiguration == null || serverConfiguration.getConfiguration().getTicket() == null
        || licenseInfo == null || licenseInfo.dqaId == null) {
      return null;
    }
    Ticket ticket = serverConfiguration.getConfiguration().getTicket();
    TicketConfiguration ticketConfiguration = new TicketConfiguration(
        ticket.getQuestionnaire(),
        ticket.isTwoways(),
        ticket.isShowstatus(),
        ticket.getPurge(),
        buildGps(ticket.getGps()),
        ticket.getScenarioid(),
        ticket.getScenarioversion(),
        licenseInfo.dqaId);
    // Same roaming rule as the scenarios: OFF when roaming collection is off, else the server value.
    RoamingMode roamingMode = preferences.isRoamingCollectionEnabled()
        ? RoamingConfigs.getRoamingMode2(serverConfiguration) : RoamingMode.OFF;
    return new TicketConfig(ticketConfiguration, ticket.getCycle(), ticket.isEnable(), roamingMode);
  }

  /** The ticket's GPS block as ConfigMapper.buildGps reads the global one; the default without a block. */
  private GpsConfiguration buildGps(Gps gps) {
    if (gps == null) {
      return new GpsConfiguration();
    }
    // Status: 1 enabled, 2 disabled on server, 3 disabled on device.
    int status = 1;
    if (!gps.isEnable()) {
      status = 2;
    } else if (!preferences.isLocationEnabled()) {
      status = 3;
    }
    boolean isLocationActivityType = gps.getLocationActivityType() != null && gps.getLocationActivityType().isEnable();
    return new GpsConfiguration(status, gps.getSearchtime(), gps.getAccuracy(), gps.getMode(), gps.getLocationtype(), isLocationActivityType);
  }
}
