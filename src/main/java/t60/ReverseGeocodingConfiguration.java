package t60;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Reverse-geocoding configuration of a post-processing tracker: the retry state and the time
 * (milliseconds) after which the KPI is no longer geocoded. Read by
 * ReverseGeocodingPostProcessorConfiguration.
 */
public final class ReverseGeocodingConfiguration extends Message<ReverseGeocodingConfiguration, ReverseGeocodingConfiguration.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ReverseGeocodingConfiguration> ADAPTER = ProtoAdapter.newMessageAdapter(ReverseGeocodingConfiguration.class);

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer retryCount;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer maxRetries;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long expiration_date;

  public ReverseGeocodingConfiguration(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.retryCount = builder.retryCount;
    this.maxRetries = builder.maxRetries;
    this.expiration_date = builder.expiration_date;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.retryCount = retryCount;
    builder.maxRetries = maxRetries;
    builder.expiration_date = expiration_date;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ReverseGeocodingConfiguration, Builder> {
    public Integer retryCount;
    public Integer maxRetries;
    public Long expiration_date;

    @Override
    public ReverseGeocodingConfiguration build() {
      return new ReverseGeocodingConfiguration(this);
    }
  }
}
