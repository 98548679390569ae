package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** mScore result carried by a KPI the mScore SDK returns (UdpScenarioTask, MScoreResultParser). */
public final class Mscore extends Message<Mscore, Mscore.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Mscore> ADAPTER = ProtoAdapter.newMessageAdapter(Mscore.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Shooter#ADAPTER")
  public final Shooter shooter;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_server;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value mscore_module;

  public Mscore(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.shooter = builder.shooter;
    this.mscore_server = builder.mscore_server;
    this.mscore_module = builder.mscore_module;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.shooter = shooter;
    builder.mscore_server = mscore_server;
    builder.mscore_module = mscore_module;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Mscore, Builder> {
    public Shooter shooter;
    public StringValue mscore_server;
    public Int32Value mscore_module;

    public Builder shooter(Shooter shooter) {
      this.shooter = shooter;
      return this;
    }

    public Builder mscore_server(StringValue mscore_server) {
      this.mscore_server = mscore_server;
      return this;
    }

    public Builder mscore_module(Int32Value mscore_module) {
      this.mscore_module = mscore_module;
      return this;
    }

    @Override
    public Mscore build() {
      return new Mscore(this);
    }
  }
}
