package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Connection part of a data connection KPI (ConnectionPartPojoAdapter); the network type and the IP protocol are enum ordinals. */
public final class Connection extends Message<Connection, Connection.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Connection> ADAPTER = ProtoAdapter.newMessageAdapter(Connection.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue apn;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_code;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_downloaded;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_uploaded;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value pdp_context_activation_time;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value session_time;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value end_timestamp;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value connection_type;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue private_ip_address;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value private_ip_protocol;

  public Connection(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.apn = builder.apn;
    this.terminaison_code = builder.terminaison_code;
    this.end_id = builder.end_id;
    this.volume_downloaded = builder.volume_downloaded;
    this.volume_uploaded = builder.volume_uploaded;
    this.pdp_context_activation_time = builder.pdp_context_activation_time;
    this.session_time = builder.session_time;
    this.end_timestamp = builder.end_timestamp;
    this.connection_type = builder.connection_type;
    this.private_ip_address = builder.private_ip_address;
    this.private_ip_protocol = builder.private_ip_protocol;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.apn = apn;
    builder.terminaison_code = terminaison_code;
    builder.end_id = end_id;
    builder.volume_downloaded = volume_downloaded;
    builder.volume_uploaded = volume_uploaded;
    builder.pdp_context_activation_time = pdp_context_activation_time;
    builder.session_time = session_time;
    builder.end_timestamp = end_timestamp;
    builder.connection_type = connection_type;
    builder.private_ip_address = private_ip_address;
    builder.private_ip_protocol = private_ip_protocol;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Connection, Builder> {
    public StringValue apn;
    public StringValue terminaison_code;
    public Int32Value end_id;
    public Int64Value volume_downloaded;
    public Int64Value volume_uploaded;
    public Int64Value pdp_context_activation_time;
    public Int64Value session_time;
    public Int64Value end_timestamp;
    public Int32Value connection_type;
    public StringValue private_ip_address;
    public Int32Value private_ip_protocol;

    public Builder apn(StringValue apn) {
      this.apn = apn;
      return this;
    }

    public Builder terminaison_code(StringValue terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder volume_downloaded(Int64Value volume_downloaded) {
      this.volume_downloaded = volume_downloaded;
      return this;
    }

    public Builder volume_uploaded(Int64Value volume_uploaded) {
      this.volume_uploaded = volume_uploaded;
      return this;
    }

    public Builder pdp_context_activation_time(Int64Value pdp_context_activation_time) {
      this.pdp_context_activation_time = pdp_context_activation_time;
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

    public Builder connection_type(Int32Value connection_type) {
      this.connection_type = connection_type;
      return this;
    }

    public Builder private_ip_address(StringValue private_ip_address) {
      this.private_ip_address = private_ip_address;
      return this;
    }

    public Builder private_ip_protocol(Int32Value private_ip_protocol) {
      this.private_ip_protocol = private_ip_protocol;
      return this;
    }

    @Override
    public Connection build() {
      return new Connection(this);
    }
  }
}
