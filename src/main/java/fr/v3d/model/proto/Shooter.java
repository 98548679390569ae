package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Shooter (throughput test) part of an mScore result; sid names the test for its chart URL (UdpScenarioTask). */
public final class Shooter extends Message<Shooter, Shooter.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Shooter> ADAPTER = ProtoAdapter.newMessageAdapter(Shooter.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue sid;

  public Shooter(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.sid = builder.sid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sid = sid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Shooter, Builder> {
    public StringValue sid;

    public Builder sid(StringValue sid) {
      this.sid = sid;
      return this;
    }

    @Override
    public Shooter build() {
      return new Shooter(this);
    }
  }
}
