package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Ftp part of a FTP transfer KPI (FtpPartPojoAdapter). */
public final class Ftp extends Message<Ftp, Ftp.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Ftp> ADAPTER = ProtoAdapter.newMessageAdapter(Ftp.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue server;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value size;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value direction;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_min;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_max;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value transfer_time_min;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value transfer_time_max;

  public Ftp(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.server = builder.server;
    this.size = builder.size;
    this.direction = builder.direction;
    this.end_id = builder.end_id;
    this.volume_min = builder.volume_min;
    this.volume_max = builder.volume_max;
    this.transfer_time_min = builder.transfer_time_min;
    this.transfer_time_max = builder.transfer_time_max;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server = server;
    builder.size = size;
    builder.direction = direction;
    builder.end_id = end_id;
    builder.volume_min = volume_min;
    builder.volume_max = volume_max;
    builder.transfer_time_min = transfer_time_min;
    builder.transfer_time_max = transfer_time_max;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Ftp, Builder> {
    public StringValue server;
    public Int64Value size;
    public Int32Value direction;
    public Int32Value end_id;
    public Int64Value volume_min;
    public Int64Value volume_max;
    public Int64Value transfer_time_min;
    public Int64Value transfer_time_max;

    public Builder server(StringValue server) {
      this.server = server;
      return this;
    }

    public Builder size(Int64Value size) {
      this.size = size;
      return this;
    }

    public Builder direction(Int32Value direction) {
      this.direction = direction;
      return this;
    }

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder volume_min(Int64Value volume_min) {
      this.volume_min = volume_min;
      return this;
    }

    public Builder volume_max(Int64Value volume_max) {
      this.volume_max = volume_max;
      return this;
    }

    public Builder transfer_time_min(Int64Value transfer_time_min) {
      this.transfer_time_min = transfer_time_min;
      return this;
    }

    public Builder transfer_time_max(Int64Value transfer_time_max) {
      this.transfer_time_max = transfer_time_max;
      return this;
    }

    @Override
    public Ftp build() {
      return new Ftp(this);
    }
  }
}
