/*
 * Picks the matching KPI adapter in both directions and delegates the conversion to a new instance
 * of it. Decoding looks for a non-null payload field of the Kpi message in a fixed order and turns
 * every failure into a null result. Encoding dispatches on the runtime class of the KPI object
 * with instanceof checks and wraps every failure in PojoAdapterException. Apart from its lazily
 * created singleton, the factory holds no state.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.base.EQConnectionKpi;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.base.EQDataAppKpi;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ApplicationKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ApplicationStatisticsKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.BootKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ComlinkKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ConnectionKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.CoverageKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.DataAppKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.FtpKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.HttpKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.NetstatKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.PingKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.TbmKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.VideoKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.VoiceKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.base.WebKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SurveyKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;

import fr.v3d.model.proto.Kpi;

/** Pojo to proto factory */
public class KpiPojoAdapterFactory {

  /** Pojo to proto factory singleton */
  private static KpiPojoAdapterFactory sAdapterFactory;

  /** Private constructor */
  private KpiPojoAdapterFactory() {
    // do nothing
  }

  /**
   * @return PojoAdapterFactory singleton
   */
  public static KpiPojoAdapterFactory getInstance() {
    // Created on first call with no locking, so concurrent first calls can build separate
    // instances. They behave alike because the factory has no fields.
    if (sAdapterFactory == null) {
      sAdapterFactory = new KpiPojoAdapterFactory();
    }
    return sAdapterFactory;
  }

  /**
   * @param kpi KPI
   * @param version Version passed to the adapter
   * @return KPI object, or null if the conversion failed
   */
  public EQKpiInterface generateKpiFromProtocolBuffer(Kpi kpi, int version) {
    // Checks run top to bottom and the first match wins. For example, a message carrying both http
    // and ftp payloads is decoded as HTTP.
    try {
      // Http
      if (kpi.http != null) {
        return new HttpKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Ftp
      else if (kpi.ftp != null) {
        return new FtpKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Application
      else if (kpi.applicationUsage != null) {
        return new ApplicationKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Application statistics
      else if (kpi.applicationStatistics != null) {
        return new ApplicationStatisticsKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Boot
      else if (kpi.boot != null) {
        return new BootKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // ComLink
      else if (kpi.comlink != null) {
        return new ComlinkKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Connection
      else if (kpi.connection != null) {
        return new ConnectionKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Coverage
      else if (kpi.kpi_type.equals("COVERAGE")) {
        return new CoverageKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Data Application
      else if (kpi.dataApplication != null) {
        return new DataAppKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Netstat
      else if (kpi.netstat != null) {
        return new NetstatKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Ping
      else if (kpi.ping != null) {
        return new PingKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // TBM || Usage sharing
      else if (kpi.timeBasedBearer != null
          || kpi.timeBasedBearerAggregate != null
          || kpi.battery != null) {
        return new TbmKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Video
      else if (kpi.videoStreaming != null) {
        return new VideoKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Voice
      else if (kpi.voice != null) {
        return new VoiceKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      // Web
      else if (kpi.web != null) {
        return new WebKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, version);
      }
      //Survey
      else if (kpi.survey != null) {
        // Unlike the other branches, the survey adapter is not given the version.
        return new SurveyKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi);
      }else {
        // Thrown only to be caught below, so an unrecognised message also yields null.
        throw new UnsupportedOperationException("Unsupported kpi type");
      }
    } catch (Exception e) {
      // The cause is dropped: callers cannot tell an unsupported type from a failed conversion,
      // since both return null.
      return null;
    }
  }

  /**
   * @param eqKpiInterface to parse
   * @return Pojo Kpi
   * @throws PojoAdapterException if anything goes wrong
   */
  public Kpi generatePojoFromKpi(EQKpiInterface eqKpiInterface) throws PojoAdapterException {

    // First matching instanceof wins, so if any listed class extends another, the subclass must be
    // tested before its superclass.
    try {
      if (eqKpiInterface instanceof EQHttpKpi) {
        return new HttpKpiPojoAdapter().generateProtocolBufferFromKpi((EQHttpKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQFtpKpi) {
        return new FtpKpiPojoAdapter().generateProtocolBufferFromKpi((EQFtpKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof ShooterKpi) {
        // ShooterKpi and ScoringKpi appear only in this encoding direction; decoding has no branch
        // that selects their adapters.
        return new ShooterKpiPojoAdapter()
            .generateProtocolBufferFromKpi((ShooterKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof ScoringKpi) {
        return new ScoringKpiPojoAdapter()
            .generateProtocolBufferFromKpi((ScoringKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQApplicationKpi) {
        return new ApplicationKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQApplicationKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQApplicationStatisticsKpi) {
        return new ApplicationStatisticsKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQApplicationStatisticsKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQBootKpi) {
        return new BootKpiPojoAdapter().generateProtocolBufferFromKpi((EQBootKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQComlinkKpi) {
        return new ComlinkKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQComlinkKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQConnectionKpi) {
        return new ConnectionKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQConnectionKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQCoverageKpi) {
        return new CoverageKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQCoverageKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQDataAppKpi) {
        return new DataAppKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQDataAppKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQNetstatKpi) {
        return new NetstatKpiPojoAdapter()
            .generateProtocolBufferFromKpi((EQNetstatKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQPingKpi) {
        return new PingKpiPojoAdapter().generateProtocolBufferFromKpi((EQPingKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQSnapshotKpi) {
        // Snapshot KPIs yield no message. This returns null without an exception, so callers must
        // handle a null result as well as the exception.
        return null;
      } else if (eqKpiInterface instanceof EQTbmKpi) {
        return new TbmKpiPojoAdapter().generateProtocolBufferFromKpi((EQTbmKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQVideoKpi) {
        return new VideoKpiPojoAdapter().generateProtocolBufferFromKpi((EQVideoKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQVoiceKpi) {
        return new VoiceKpiPojoAdapter().generateProtocolBufferFromKpi((EQVoiceKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQWebKpi) {
        return new WebKpiPojoAdapter().generateProtocolBufferFromKpi((EQWebKpi) eqKpiInterface);
      } else if (eqKpiInterface instanceof EQSurveyKpi) {
        return new SurveyKpiPojoAdapter().generateProtocolBufferFromKpi((EQSurveyKpi) eqKpiInterface);
      }else {
        // Types not listed end here, and so does a null argument, because instanceof is false for
        // null.
        throw new UnsupportedOperationException("Unsupported kpi type");
      }
    } catch (Exception e) {
      // Both adapter failures and the unsupported-type case are rethrown here, with the original
      // exception kept as the cause.
      throw new PojoAdapterException("Exception during Pojo conversion", e);
    }
  }

  /** Pojo exception */
  public class PojoAdapterException extends Exception {

    /**
     * A non-static inner class, so an instance needs an enclosing factory; generatePojoFromKpi
     * supplies it implicitly.
     */
    public PojoAdapterException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }
}
