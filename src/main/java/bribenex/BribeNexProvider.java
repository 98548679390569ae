/*
 * Supplies gateway KPI parts by finding a reachable gateway and polling it asynchronously.
 * requestTargets builds GatewayConfig targets from the task policy and hands them to the primary
 * finder; callbacks in this package later store authenticated fetchers in primaryConnection or
 * connection. enrich fills a BribeNexPart from the last primary result if it is under a minute
 * old, then starts another fetch. convert serves cachedResult with a 500 ms reuse window. Results
 * land through callbacks, so each read returns what an earlier fetch produced. WiFi events
 * reconnect on CONNECTED and clear all connection and result state on any other radio state.
 */
package bribenex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;


import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.zalveren.internal.kpi.part.BribeNexPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import discovery.GatewayFinder;
import gateway2.GatewayDataFetcher;
import gateway.GatewayConfig;
import gateway3.RawGateway;
import alerting.log.LogUtils;
import alerting.util.RadioInfoEvent;
import event.model.EventType2;
import app.location.client.LocationClient;
import app.rx.BaseObservable;

import app.kpi2.KpiProvider;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.ResultConverter;
import app.kpi2.ScenarioListener;
import app.kpi2.DefaultTaskPolicy;
import provider.GatewayPartFactory;

public final class BribeNexProvider extends KpiProvider implements KpiListener, ResultConverter {

  /**
   * TAG for logging
   */
  private static final String TAG = "V3D-EQ-KPI-PROVIDER";

  public final GatewayFinder primaryFinder;
  public final GatewayFinder secondaryFinder;
  public final GatewayPartFactory partFactory;

  /**
   * Both finders post to one Handler on the given looper, so their callbacks run on that looper's
   * thread.
   */
  public BribeNexProvider(Context context, DefaultTaskPolicy defaultTaskPolicy, ScenarioListener scenarioListener, KpiProviderHost.HostMarker visibility, KpiProviderHost owner, LocationClient locationClient, Looper looper) {
    super(context, defaultTaskPolicy, scenarioListener, owner, locationClient, looper, visibility, 2);
    Handler handler = new Handler(looper);
    primaryFinder = new GatewayFinder(context, handler);
    secondaryFinder = new GatewayFinder(context, handler);
    partFactory = new GatewayPartFactory(-70L, -70L, 30L, 40L);
  }

  @Override
  public final void startKpi() {
    // A second start is refused while the started flag is set; nothing is registered or searched
    // again.
    if (started.get()) {
      LogUtils.logWarning(TAG, "Battery service is already running");
      return;
    }


    if (state.isEnabled()) {
      LogUtils.logVerbose(TAG, "Service started");
      // Registration comes before requestTargets, so WiFi events can already reach dispatchEvent
      // while the search is running.
      owner.registerCallback2(this);
      requestTargets();
    }
  }

  @Override
  public final void stopKpi() {
    // Only the primary side is cleared here; connection and cachedResult keep their values.
    owner.unregisterCallback(this);
    primaryConnection = null;
    lastPrimaryResult = null;
  }

  /**
   * Set by AssignCallback after a successful authentication; enrich calls requestTargets whenever
   * it is null.
   */
  public GatewayDataFetcher primaryConnection;
  /**
   * Set by ConnectCallback and cleared by ResultHandler when a search yields no fetcher;
   * refreshResult does nothing while it is null.
   */
  public GatewayDataFetcher connection;


  /**
   * Written by PrimaryResultCallback with non-null results only; lastRequestTime is when enrich
   * last started a primary fetch.
   */
  public RawGateway lastPrimaryResult = null;
  public long lastRequestTime = 0;
  /**
   * Written by SecondaryResultCallback; cachedResultTime is stamped when a refresh starts, not
   * when its result arrives.
   */
  public RawGateway cachedResult = null;
  public long cachedResultTime = 0;

  private static class KpiPartClassList extends ArrayList<Class<? extends EQKpiInterface>>{}

  @Override
  public final ArrayList<Class<? extends EQKpiInterface>> getDependencies() {
    KpiPartClassList dependencies = new KpiPartClassList();
    dependencies.add(BribeNexPart.class);
    return dependencies;
  }

  @Override
  public final String getLabel() {
    return "GATEWAY";
  }

  @Override
  public final boolean matches3(EQKpiInterface event) {
    return false;
  }

  @Override
  public final boolean accept(EQKpiInterface anInput) {
    return false;
  }

  /**
   * With no task list, every gateway type gets protocols 1 and 2 with a null host, and BBOX and
   * BBOX_DIGEST additionally get one protocol-2 target per default host. The state must be a
   * DefaultTaskPolicy, otherwise the cast throws ClassCastException.
   */
  public final ArrayList<GatewayConfig> buildTargets() {
    ArrayList<GatewayConfig> targets = null;
    List tasks = ((DefaultTaskPolicy) state).tasks;
    if(tasks == null) {
      targets = new ArrayList<>();
      for (GatewayConfig.GatewayType gatewayType : GatewayConfig.GatewayType.values()) {
        for (int protocol : new int[]{1, 2}) {
          targets.add(new GatewayConfig(gatewayType, protocol, null));
        }
      }
      for (GatewayConfig.GatewayType gatewayType : Arrays.asList(
          GatewayConfig.GatewayType.BBOX,
          GatewayConfig.GatewayType.BBOX_DIGEST)) {
        for (String host : GatewayConfig.GatewayType.getDefaultHosts(gatewayType)) {
          targets.add(new GatewayConfig(gatewayType, 2, host));
        }
      }
    } else {
      targets = new ArrayList<>();
      List<GatewayConfig.GatewayType> gatewayTypes = new ArrayList<GatewayConfig.GatewayType>();
      // Each task string is matched against type labels ignoring case; unknown strings are
      // dropped, and a repeated string adds its type, and so its targets, twice.
      for(String tool : (List<String>)tasks) {
        GatewayConfig.GatewayType gatewayType = null;
        for(GatewayConfig.GatewayType candidate : GatewayConfig.GatewayType.values()) {
          if(candidate.label.equalsIgnoreCase(tool)) {
            gatewayType = candidate;
            break;
          }
        }
        if(gatewayType != null) {
          gatewayTypes.add(gatewayType);
        }
      }
      for(GatewayConfig.GatewayType gatewayType : gatewayTypes) {
        for (int protocol : new int[]{1, 2}) {
          targets.add(new GatewayConfig(gatewayType, protocol, null));
        }
      }
      List<GatewayConfig.GatewayType> bboxTypes = new ArrayList<>(Arrays.asList(
          GatewayConfig.GatewayType.BBOX,
          GatewayConfig.GatewayType.BBOX_DIGEST));
      Iterator<GatewayConfig.GatewayType> iterator = bboxTypes.iterator();
      // Only the BBOX types that the tasks named keep their per-host targets; for example, tasks
      // naming BBOX alone yield two null-host targets plus one target per BBOX default host.
      while(iterator.hasNext()) { // filter
        GatewayConfig.GatewayType bboxType = iterator.next();
        if(!gatewayTypes.contains(bboxType)) {
          iterator.remove();
        }
      }
      for (GatewayConfig.GatewayType gatewayType : bboxTypes) {
        for (String host : GatewayConfig.GatewayType.getDefaultHosts(gatewayType)) {
          targets.add(new GatewayConfig(gatewayType, 2, host));
        }
      }
    }

    return targets;
  }

  /**
   * Resetting lastRequestTime to 0 keeps the 500 ms throttle in enrich from blocking the first
   * fetch after a new search.
   */
  public final void requestTargets() {
    lastPrimaryResult = null;
    lastRequestTime = 0;
    ArrayList<GatewayConfig> targets = buildTargets();
    AssignHandler assignConnectionHandler = new AssignHandler(this);
    primaryFinder.find(targets, assignConnectionHandler);
  }


  /**
   * The timestamp is taken before the asynchronous fetch starts, so convert treats the cache as
   * fresh for 500 ms from the request onward.
   */
  public final synchronized void refreshResult() {
    if (connection != null) {
      cachedResultTime = System.currentTimeMillis();
      connection.fetchAsync(new SecondaryResultCallback(this));
    }
  }

  @Override
  public final HashSet getSubEvents() {
    HashSet<EventType2> mDependenciesKeys = new HashSet<>();

    mDependenciesKeys.add(EventType2.WIFI_STATUS_CHANGED);
    return mDependenciesKeys;
  }

  /**
   * Only BribeNexPart is accepted; any other part throws UnsupportedOperationException.
   */
  @Override
  public final EQKpiInterface enrich(EQKpiInterface part) {
    if(part instanceof BribeNexPart) {
      BribeNexPart gateway = (BribeNexPart) part;
      {
        // add privateIp
        EQWiFiKpiPart wifi = new EQWiFiKpiPart();
        owner.fillKpi(wifi);
        RawGateway currentResult = lastPrimaryResult;
        if(currentResult != null) {
          // A result older than one minute is not copied, so the part keeps whatever values it
          // already had.
          if(System.currentTimeMillis() - currentResult.mTimestamp <= DateUtils.MINUTE_IN_MILLIS) {
            gateway.copy(partFactory.create(currentResult, BaseObservable.getHostAddressNoScope(wifi.getPrivateIp())));
          }
        }
        if(primaryConnection == null) {
          requestTargets();
        }
        // Throttle: if a result exists and the last fetch started under 500 ms ago, no new fetch
        // is started.
        if(lastPrimaryResult != null) {
          if (System.currentTimeMillis() - lastRequestTime < 500) {
            return gateway;
          }
        }
      }
      // Locked on the provider, the same monitor refreshResult holds, so the null check and the
      // fetch see the same connection.
      synchronized (this) {
        if(primaryConnection != null) {
          lastRequestTime = System.currentTimeMillis();
          primaryConnection.fetchAsync(new PrimaryResultCallback(this));
        }
      }
      return gateway;
    } else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * A stale or missing cache starts a refresh but still returns the old value, possibly null; the
   * new result is only seen on a later call.
   */
  @Override
  public final RawGateway convert(List anInput) {
    RawGateway currentResult = cachedResult;
    if(currentResult != null && System.currentTimeMillis() - cachedResultTime < 500) {
      return currentResult;
    }

    refreshResult();

    return currentResult;
  }

  @Override
  public final void dispatchEvent(EventType2 eventType, long eventCreationDate, boolean isMyLocation, EQKpiEventInterface event, EQSnapshotKpi eqSnapshotKpi) {
    switch (eventType) {
      case WIFI_STATUS_CHANGED:
        if(event instanceof RadioInfoEvent) {
          switch (((RadioInfoEvent) event).radioInfo) {
            case CONNECTED:
              requestTargets();
              break;
            case DISCONNECTED:
            // DISCONNECTED and every other radio state fall through to the same reset, which drops
            // both connections and both cached results.
            default:
              primaryConnection = null;
              lastPrimaryResult = null;
              connection = null;
              cachedResult = null;
              break;
          }
        }
        break;
      default:
        break;
    }
  }
}
