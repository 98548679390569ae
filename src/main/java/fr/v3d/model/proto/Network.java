package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Time a KPI spent on each network generation, in milliseconds (NetworkPojoAdapter). */
public final class Network extends Message<Network, Network.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Network> ADAPTER = ProtoAdapter.newMessageAdapter(Network.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_2g;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_3g;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_4g;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_5g;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_wifi;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_unknown;

  public Network(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.time_2g = builder.time_2g;
    this.time_3g = builder.time_3g;
    this.time_4g = builder.time_4g;
    this.time_5g = builder.time_5g;
    this.time_wifi = builder.time_wifi;
    this.time_unknown = builder.time_unknown;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.time_2g = time_2g;
    builder.time_3g = time_3g;
    builder.time_4g = time_4g;
    builder.time_5g = time_5g;
    builder.time_wifi = time_wifi;
    builder.time_unknown = time_unknown;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Network, Builder> {
    public Int64Value time_2g;
    public Int64Value time_3g;
    public Int64Value time_4g;
    public Int64Value time_5g;
    public Int64Value time_wifi;
    public Int64Value time_unknown;

    public Builder time_2g(Int64Value time_2g) {
      this.time_2g = time_2g;
      return this;
    }

    public Builder time_3g(Int64Value time_3g) {
      this.time_3g = time_3g;
      return this;
    }

    public Builder time_4g(Int64Value time_4g) {
      this.time_4g = time_4g;
      return this;
    }

    public Builder time_5g(Int64Value time_5g) {
      this.time_5g = time_5g;
      return this;
    }

    public Builder time_wifi(Int64Value time_wifi) {
      this.time_wifi = time_wifi;
      return this;
    }

    public Builder time_unknown(Int64Value time_unknown) {
      this.time_unknown = time_unknown;
      return this;
    }

    @Override
    public Network build() {
      return new Network(this);
    }
  }
}
