package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Battery part of a time-based battery KPI (TBM_BATTERY, TbmKpiPojoAdapter): its termination and duration; the
 * battery states themselves travel in battery_begin and battery_end. */
public final class Battery extends Message<Battery, Battery.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Battery> ADAPTER = ProtoAdapter.newMessageAdapter(Battery.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue code_msg;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value duration_time_ms;

  public Battery(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.code_msg = builder.code_msg;
    this.duration_time_ms = builder.duration_time_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code_msg = code_msg;
    builder.duration_time_ms = duration_time_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Battery, Builder> {
    public StringValue code_msg;
    public Int32Value duration_time_ms;

    public Builder code_msg(StringValue code_msg) {
      this.code_msg = code_msg;
      return this;
    }

    public Builder duration_time_ms(Int32Value duration_time_ms) {
      this.duration_time_ms = duration_time_ms;
      return this;
    }

    @Override
    public Battery build() {
      return new Battery(this);
    }
  }
}
