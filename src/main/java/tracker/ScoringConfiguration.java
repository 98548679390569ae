package tracker;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.StringValue;

/**
 * mScore scoring configuration kept in a FollowUpData: the test samples, the serialized step
 * configuration (scenario), the result/server url and port, the retry state and the mode
 * (ndkMode null or 0: the result is fetched over HTTP, else decoded by the SDK with this API
 * version). Read by MSCoreKpiPostProcessorConfiguration and ScoringPostProcessor.
 */
public final class ScoringConfiguration extends Message<ScoringConfiguration, ScoringConfiguration.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ScoringConfiguration> ADAPTER = ProtoAdapter.newMessageAdapter(ScoringConfiguration.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue samples;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue scenario;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer retryCount;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String url;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer port;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer timeout;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer maxRetries;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue gpsEnabled;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer ndkMode;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long expiration;

  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sid;

  public ScoringConfiguration(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.samples = builder.samples;
    this.scenario = builder.scenario;
    this.retryCount = builder.retryCount;
    this.url = builder.url;
    this.port = builder.port;
    this.timeout = builder.timeout;
    this.maxRetries = builder.maxRetries;
    this.gpsEnabled = builder.gpsEnabled;
    this.ndkMode = builder.ndkMode;
    this.expiration = builder.expiration;
    this.sid = builder.sid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.samples = samples;
    builder.scenario = scenario;
    builder.retryCount = retryCount;
    builder.url = url;
    builder.port = port;
    builder.timeout = timeout;
    builder.maxRetries = maxRetries;
    builder.gpsEnabled = gpsEnabled;
    builder.ndkMode = ndkMode;
    builder.expiration = expiration;
    builder.sid = sid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ScoringConfiguration, Builder> {
    public StringValue samples;
    public StringValue scenario;
    public Integer retryCount;
    public String url;
    public Integer port;
    public Integer timeout;
    public Integer maxRetries;
    public BoolValue gpsEnabled;
    public Integer ndkMode;
    public Long expiration;
    public String sid;

    public Builder retryCount(Integer retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    @Override
    public ScoringConfiguration build() {
      return new ScoringConfiguration(this);
    }
  }
}
