package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Battery state at the end of a KPI (BatteryEndPojoAdapter); status and power mode are enum ordinals, UNKNOWN not sent. */
public final class BatteryEnd extends Message<BatteryEnd, BatteryEnd.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<BatteryEnd> ADAPTER = ProtoAdapter.newMessageAdapter(BatteryEnd.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value battery_level;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value battery_status;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value battery_power_mode;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value standby_bucket;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue saving_mode_enabled;

  public BatteryEnd(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.battery_level = builder.battery_level;
    this.battery_status = builder.battery_status;
    this.battery_power_mode = builder.battery_power_mode;
    this.standby_bucket = builder.standby_bucket;
    this.saving_mode_enabled = builder.saving_mode_enabled;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.battery_level = battery_level;
    builder.battery_status = battery_status;
    builder.battery_power_mode = battery_power_mode;
    builder.standby_bucket = standby_bucket;
    builder.saving_mode_enabled = saving_mode_enabled;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<BatteryEnd, Builder> {
    public Int32Value battery_level;
    public Int32Value battery_status;
    public Int32Value battery_power_mode;
    public Int32Value standby_bucket;
    public BoolValue saving_mode_enabled;

    public Builder battery_level(Int32Value battery_level) {
      this.battery_level = battery_level;
      return this;
    }

    public Builder battery_status(Int32Value battery_status) {
      this.battery_status = battery_status;
      return this;
    }

    public Builder battery_power_mode(Int32Value battery_power_mode) {
      this.battery_power_mode = battery_power_mode;
      return this;
    }

    public Builder standby_bucket(Int32Value standby_bucket) {
      this.standby_bucket = standby_bucket;
      return this;
    }

    public Builder saving_mode_enabled(BoolValue saving_mode_enabled) {
      this.saving_mode_enabled = saving_mode_enabled;
      return this;
    }

    @Override
    public BatteryEnd build() {
      return new BatteryEnd(this);
    }
  }
}
