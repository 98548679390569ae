package throughputtest;

import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.io.Serializable;

import network.BearerToken;

/**
 * Holds the settings of one throughput test in final fields, serializable and built either from a
 * Throughputtesturl step or from explicit values.
 */
public final class ThroughputTestParams implements Serializable {
  public final BearerToken bearer;
  public final int size;
  public final int timeout;
  public final int type;
  public final int socket;
  public final EQDirection direction;
  public final String url;

  /**
   * Each getter is read once, so primitives are a snapshot of the step at construction time; a
   * null step throws NullPointerException.
   */
  public ThroughputTestParams(Throughputtesturl url) {
    this.bearer = url.getBearer();
    this.size = url.getSize();
    this.timeout = url.getTimeout();
    this.type = url.getType();
    this.socket = url.getSocket();
    this.direction = url.getDirection();
    this.url = url.getUrl();
  }

  /**
   * Values are stored as given, with no range or null checks.
   */
  public ThroughputTestParams(BearerToken bearer, int size, int timeout, int type, int socket, EQDirection direction, String url) {
    this.bearer = bearer;
    this.size = size;
    this.timeout = timeout;
    this.type = type;
    this.socket = socket;
    this.direction = direction;
    this.url = url;
  }
}
