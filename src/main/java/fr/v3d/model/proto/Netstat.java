package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Netstat part of a network session KPI (NetstatPartPojoAdapter): length and end of the session in seconds,
 * and the last radio state seen under coverage. */
public final class Netstat extends Message<Netstat, Netstat.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Netstat> ADAPTER = ProtoAdapter.newMessageAdapter(Netstat.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value session_time;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_timestamp;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.RadioBegin#ADAPTER")
  public final RadioBegin radio_coverage;

  public Netstat(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.session_time = builder.session_time;
    this.end_timestamp = builder.end_timestamp;
    this.radio_coverage = builder.radio_coverage;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.session_time = session_time;
    builder.end_timestamp = end_timestamp;
    builder.radio_coverage = radio_coverage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Netstat, Builder> {
    public Int32Value session_time;
    public Int32Value end_timestamp;
    public RadioBegin radio_coverage;

    public Builder session_time(Int32Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder end_timestamp(Int32Value end_timestamp) {
      this.end_timestamp = end_timestamp;
      return this;
    }

    public Builder radio_coverage(RadioBegin radio_coverage) {
      this.radio_coverage = radio_coverage;
      return this;
    }

    @Override
    public Netstat build() {
      return new Netstat(this);
    }
  }
}
