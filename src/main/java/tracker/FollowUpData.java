package tracker;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Kpi;

/**
 * Post-processing tracker a scenario saves for a KPI whose result is computed later (UdpScenario,
 * ShooterKpiListener): the KPI, the scoring configuration and the report flag. The
 * KpiPostProcessingTrackerFile stores it encoded.
 */
public final class FollowUpData extends Message<FollowUpData, FollowUpData.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FollowUpData> ADAPTER = ProtoAdapter.newMessageAdapter(FollowUpData.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Kpi#ADAPTER")
  public final Kpi kpi;

  @WireField(tag = 2, adapter = "tracker.ScoringConfiguration#ADAPTER")
  public final ScoringConfiguration testConfig;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue reportFlag;

  public FollowUpData(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.kpi = builder.kpi;
    this.testConfig = builder.testConfig;
    this.reportFlag = builder.reportFlag;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kpi = kpi;
    builder.testConfig = testConfig;
    builder.reportFlag = reportFlag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<FollowUpData, Builder> {
    public Kpi kpi;
    public ScoringConfiguration testConfig;
    public BoolValue reportFlag;

    public Builder kpi(Kpi kpi) {
      this.kpi = kpi;
      return this;
    }

    public Builder testConfig(ScoringConfiguration testConfig) {
      this.testConfig = testConfig;
      return this;
    }

    @Override
    public FollowUpData build() {
      return new FollowUpData(this);
    }
  }
}
