package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Aggregated bearer at the end of a KPI (TechnoEndPojoAdapter). */
public final class TechnologyEnd extends Message<TechnologyEnd, TechnologyEnd.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<TechnologyEnd> ADAPTER = ProtoAdapter.newMessageAdapter(TechnologyEnd.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value agg_bearer_end;

  public TechnologyEnd(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.agg_bearer_end = builder.agg_bearer_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.agg_bearer_end = agg_bearer_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<TechnologyEnd, Builder> {
    public Int32Value agg_bearer_end;

    public Builder agg_bearer_end(Int32Value agg_bearer_end) {
      this.agg_bearer_end = agg_bearer_end;
      return this;
    }

    @Override
    public TechnologyEnd build() {
      return new TechnologyEnd(this);
    }
  }
}
