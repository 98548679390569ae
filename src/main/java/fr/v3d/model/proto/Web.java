package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Web part of a web page load KPI (WebPartPojoAdapter). */
public final class Web extends Message<Web, Web.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Web> ADAPTER = ProtoAdapter.newMessageAdapter(Web.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue termination_code;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue http_url;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value session_time;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value end_timestamp;

  public Web(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.end_id = builder.end_id;
    this.termination_code = builder.termination_code;
    this.http_url = builder.http_url;
    this.session_time = builder.session_time;
    this.end_timestamp = builder.end_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.end_id = end_id;
    builder.termination_code = termination_code;
    builder.http_url = http_url;
    builder.session_time = session_time;
    builder.end_timestamp = end_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Web, Builder> {
    public Int32Value end_id;
    public StringValue termination_code;
    public StringValue http_url;
    public Int64Value session_time;
    public Int64Value end_timestamp;

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder termination_code(StringValue termination_code) {
      this.termination_code = termination_code;
      return this;
    }

    public Builder http_url(StringValue http_url) {
      this.http_url = http_url;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder end_timestamp(Int64Value end_timestamp) {
      this.end_timestamp = end_timestamp;
      return this;
    }

    @Override
    public Web build() {
      return new Web(this);
    }
  }
}
