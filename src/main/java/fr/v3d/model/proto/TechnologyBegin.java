package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Aggregated bearer at the start of a KPI (TechnoBeginPojoAdapter). */
public final class TechnologyBegin extends Message<TechnologyBegin, TechnologyBegin.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<TechnologyBegin> ADAPTER = ProtoAdapter.newMessageAdapter(TechnologyBegin.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value agg_bearer;

  public TechnologyBegin(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.agg_bearer = builder.agg_bearer;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.agg_bearer = agg_bearer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<TechnologyBegin, Builder> {
    public Int32Value agg_bearer;

    public Builder agg_bearer(Int32Value agg_bearer) {
      this.agg_bearer = agg_bearer;
      return this;
    }

    @Override
    public TechnologyBegin build() {
      return new TechnologyBegin(this);
    }
  }
}
