package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Ping part of a ping KPI (PingPartPojoAdapter). */
public final class Ping extends Message<Ping, Ping.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Ping> ADAPTER = ProtoAdapter.newMessageAdapter(Ping.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue url;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue ip_adress;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value port;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value timeout;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value ping_time;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_code;

  public Ping(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.url = builder.url;
    this.ip_adress = builder.ip_adress;
    this.port = builder.port;
    this.timeout = builder.timeout;
    this.ping_time = builder.ping_time;
    this.end_id = builder.end_id;
    this.terminaison_code = builder.terminaison_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.ip_adress = ip_adress;
    builder.port = port;
    builder.timeout = timeout;
    builder.ping_time = ping_time;
    builder.end_id = end_id;
    builder.terminaison_code = terminaison_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Ping, Builder> {
    public StringValue url;
    public StringValue ip_adress;
    public Int32Value port;
    public Int32Value timeout;
    public Int64Value ping_time;
    public Int32Value end_id;
    public StringValue terminaison_code;

    public Builder url(StringValue url) {
      this.url = url;
      return this;
    }

    public Builder ip_adress(StringValue ip_adress) {
      this.ip_adress = ip_adress;
      return this;
    }

    public Builder port(Int32Value port) {
      this.port = port;
      return this;
    }

    public Builder timeout(Int32Value timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder ping_time(Int64Value ping_time) {
      this.ping_time = ping_time;
      return this;
    }

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder terminaison_code(StringValue terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    @Override
    public Ping build() {
      return new Ping(this);
    }
  }
}
