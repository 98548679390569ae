package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Aggregate bearer part of a time-based KPI (TbmBearerAggPojoAdapter). */
public final class TimeBasedBearerAggregate extends Message<TimeBasedBearerAggregate, TimeBasedBearerAggregate.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<TimeBasedBearerAggregate> ADAPTER = ProtoAdapter.newMessageAdapter(TimeBasedBearerAggregate.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue code_msg;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value duration_time_ms;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value aggr_bearer;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value data_state;

  public TimeBasedBearerAggregate(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.code_msg = builder.code_msg;
    this.duration_time_ms = builder.duration_time_ms;
    this.aggr_bearer = builder.aggr_bearer;
    this.data_state = builder.data_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code_msg = code_msg;
    builder.duration_time_ms = duration_time_ms;
    builder.aggr_bearer = aggr_bearer;
    builder.data_state = data_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<TimeBasedBearerAggregate, Builder> {
    public StringValue code_msg;
    public Int32Value duration_time_ms;
    public Int32Value aggr_bearer;
    public Int32Value data_state;

    public Builder code_msg(StringValue code_msg) {
      this.code_msg = code_msg;
      return this;
    }

    public Builder duration_time_ms(Int32Value duration_time_ms) {
      this.duration_time_ms = duration_time_ms;
      return this;
    }

    public Builder aggr_bearer(Int32Value aggr_bearer) {
      this.aggr_bearer = aggr_bearer;
      return this;
    }

    public Builder data_state(Int32Value data_state) {
      this.data_state = data_state;
      return this;
    }

    @Override
    public TimeBasedBearerAggregate build() {
      return new TimeBasedBearerAggregate(this);
    }
  }
}
