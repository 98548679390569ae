package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Http part of a HTTP transfer KPI (HttpPartPojoAdapter). */
public final class Http extends Message<Http, Http.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Http> ADAPTER = ProtoAdapter.newMessageAdapter(Http.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_code;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value abstract_size;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value ip_setup_time;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value transfer_time;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value release_time;

  public Http(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.end_id = builder.end_id;
    this.terminaison_code = builder.terminaison_code;
    this.abstract_size = builder.abstract_size;
    this.ip_setup_time = builder.ip_setup_time;
    this.transfer_time = builder.transfer_time;
    this.release_time = builder.release_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.end_id = end_id;
    builder.terminaison_code = terminaison_code;
    builder.abstract_size = abstract_size;
    builder.ip_setup_time = ip_setup_time;
    builder.transfer_time = transfer_time;
    builder.release_time = release_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Http, Builder> {
    public Int32Value end_id;
    public StringValue terminaison_code;
    public Int32Value abstract_size;
    public Int64Value ip_setup_time;
    public Int64Value transfer_time;
    public Int64Value release_time;

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder terminaison_code(StringValue terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder abstract_size(Int32Value abstract_size) {
      this.abstract_size = abstract_size;
      return this;
    }

    public Builder ip_setup_time(Int64Value ip_setup_time) {
      this.ip_setup_time = ip_setup_time;
      return this;
    }

    public Builder transfer_time(Int64Value transfer_time) {
      this.transfer_time = transfer_time;
      return this;
    }

    public Builder release_time(Int64Value release_time) {
      this.release_time = release_time;
      return this;
    }

    @Override
    public Http build() {
      return new Http(this);
    }
  }
}
