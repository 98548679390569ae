package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Comlink part of a comlink (pushed message) KPI (ComlinkPartPojoAdapter). */
public final class Comlink extends Message<Comlink, Comlink.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Comlink> ADAPTER = ProtoAdapter.newMessageAdapter(Comlink.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value message_id;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue title;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue content;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value read_status;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value reception_kpi_status;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value read_kpi_status;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue receipt_type;

  public Comlink(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.message_id = builder.message_id;
    this.title = builder.title;
    this.content = builder.content;
    this.read_status = builder.read_status;
    this.reception_kpi_status = builder.reception_kpi_status;
    this.read_kpi_status = builder.read_kpi_status;
    this.receipt_type = builder.receipt_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message_id = message_id;
    builder.title = title;
    builder.content = content;
    builder.read_status = read_status;
    builder.reception_kpi_status = reception_kpi_status;
    builder.read_kpi_status = read_kpi_status;
    builder.receipt_type = receipt_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Comlink, Builder> {
    public Int32Value message_id;
    public StringValue title;
    public StringValue content;
    public Int32Value read_status;
    public Int32Value reception_kpi_status;
    public Int32Value read_kpi_status;
    public StringValue receipt_type;

    public Builder message_id(Int32Value message_id) {
      this.message_id = message_id;
      return this;
    }

    public Builder title(StringValue title) {
      this.title = title;
      return this;
    }

    public Builder content(StringValue content) {
      this.content = content;
      return this;
    }

    public Builder read_status(Int32Value read_status) {
      this.read_status = read_status;
      return this;
    }

    public Builder reception_kpi_status(Int32Value reception_kpi_status) {
      this.reception_kpi_status = reception_kpi_status;
      return this;
    }

    public Builder read_kpi_status(Int32Value read_kpi_status) {
      this.read_kpi_status = read_kpi_status;
      return this;
    }

    public Builder receipt_type(StringValue receipt_type) {
      this.receipt_type = receipt_type;
      return this;
    }

    @Override
    public Comlink build() {
      return new Comlink(this);
    }
  }
}
