package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Custom (free) fields of a KPI (CustomPartPojoAdapter). */
public final class Custom extends Message<Custom, Custom.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Custom> ADAPTER = ProtoAdapter.newMessageAdapter(Custom.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue custom_string1;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue custom_string2;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue custom_string3;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value custom_integer1;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value custom_integer2;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value custom_integer3;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue custom_double1;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue custom_double2;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue custom_double3;

  public Custom(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.custom_string1 = builder.custom_string1;
    this.custom_string2 = builder.custom_string2;
    this.custom_string3 = builder.custom_string3;
    this.custom_integer1 = builder.custom_integer1;
    this.custom_integer2 = builder.custom_integer2;
    this.custom_integer3 = builder.custom_integer3;
    this.custom_double1 = builder.custom_double1;
    this.custom_double2 = builder.custom_double2;
    this.custom_double3 = builder.custom_double3;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.custom_string1 = custom_string1;
    builder.custom_string2 = custom_string2;
    builder.custom_string3 = custom_string3;
    builder.custom_integer1 = custom_integer1;
    builder.custom_integer2 = custom_integer2;
    builder.custom_integer3 = custom_integer3;
    builder.custom_double1 = custom_double1;
    builder.custom_double2 = custom_double2;
    builder.custom_double3 = custom_double3;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Custom, Builder> {
    public StringValue custom_string1;
    public StringValue custom_string2;
    public StringValue custom_string3;
    public Int32Value custom_integer1;
    public Int32Value custom_integer2;
    public Int32Value custom_integer3;
    public DoubleValue custom_double1;
    public DoubleValue custom_double2;
    public DoubleValue custom_double3;

    public Builder custom_string1(StringValue custom_string1) {
      this.custom_string1 = custom_string1;
      return this;
    }

    public Builder custom_string2(StringValue custom_string2) {
      this.custom_string2 = custom_string2;
      return this;
    }

    public Builder custom_string3(StringValue custom_string3) {
      this.custom_string3 = custom_string3;
      return this;
    }

    public Builder custom_integer1(Int32Value custom_integer1) {
      this.custom_integer1 = custom_integer1;
      return this;
    }

    public Builder custom_integer2(Int32Value custom_integer2) {
      this.custom_integer2 = custom_integer2;
      return this;
    }

    public Builder custom_integer3(Int32Value custom_integer3) {
      this.custom_integer3 = custom_integer3;
      return this;
    }

    public Builder custom_double1(DoubleValue custom_double1) {
      this.custom_double1 = custom_double1;
      return this;
    }

    public Builder custom_double2(DoubleValue custom_double2) {
      this.custom_double2 = custom_double2;
      return this;
    }

    public Builder custom_double3(DoubleValue custom_double3) {
      this.custom_double3 = custom_double3;
      return this;
    }

    @Override
    public Custom build() {
      return new Custom(this);
    }
  }
}
