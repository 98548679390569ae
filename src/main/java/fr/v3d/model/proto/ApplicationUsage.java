package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Application usage part of an application KPI (ApplicationPartPojoAdapter). */
public final class ApplicationUsage extends Message<ApplicationUsage, ApplicationUsage.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ApplicationUsage> ADAPTER = ProtoAdapter.newMessageAdapter(ApplicationUsage.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue app_package;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue app_name;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue app_version;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_do;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_up;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue do_th;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue min_do_th;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue max_do_th;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue up_th;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue min_up_th;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue max_up_th;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value vol_do;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value vol_up;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value fg_time;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue foreground;

  public ApplicationUsage(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.app_package = builder.app_package;
    this.app_name = builder.app_name;
    this.app_version = builder.app_version;
    this.activity_time_do = builder.activity_time_do;
    this.activity_time_up = builder.activity_time_up;
    this.do_th = builder.do_th;
    this.min_do_th = builder.min_do_th;
    this.max_do_th = builder.max_do_th;
    this.up_th = builder.up_th;
    this.min_up_th = builder.min_up_th;
    this.max_up_th = builder.max_up_th;
    this.vol_do = builder.vol_do;
    this.vol_up = builder.vol_up;
    this.fg_time = builder.fg_time;
    this.foreground = builder.foreground;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_package = app_package;
    builder.app_name = app_name;
    builder.app_version = app_version;
    builder.activity_time_do = activity_time_do;
    builder.activity_time_up = activity_time_up;
    builder.do_th = do_th;
    builder.min_do_th = min_do_th;
    builder.max_do_th = max_do_th;
    builder.up_th = up_th;
    builder.min_up_th = min_up_th;
    builder.max_up_th = max_up_th;
    builder.vol_do = vol_do;
    builder.vol_up = vol_up;
    builder.fg_time = fg_time;
    builder.foreground = foreground;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ApplicationUsage, Builder> {
    public StringValue app_package;
    public StringValue app_name;
    public StringValue app_version;
    public Int64Value activity_time_do;
    public Int64Value activity_time_up;
    public FloatValue do_th;
    public FloatValue min_do_th;
    public FloatValue max_do_th;
    public FloatValue up_th;
    public FloatValue min_up_th;
    public FloatValue max_up_th;
    public Int64Value vol_do;
    public Int64Value vol_up;
    public Int64Value fg_time;
    public BoolValue foreground;

    public Builder app_package(StringValue app_package) {
      this.app_package = app_package;
      return this;
    }

    public Builder app_name(StringValue app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder app_version(StringValue app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder activity_time_do(Int64Value activity_time_do) {
      this.activity_time_do = activity_time_do;
      return this;
    }

    public Builder activity_time_up(Int64Value activity_time_up) {
      this.activity_time_up = activity_time_up;
      return this;
    }

    public Builder do_th(FloatValue do_th) {
      this.do_th = do_th;
      return this;
    }

    public Builder min_do_th(FloatValue min_do_th) {
      this.min_do_th = min_do_th;
      return this;
    }

    public Builder max_do_th(FloatValue max_do_th) {
      this.max_do_th = max_do_th;
      return this;
    }

    public Builder up_th(FloatValue up_th) {
      this.up_th = up_th;
      return this;
    }

    public Builder min_up_th(FloatValue min_up_th) {
      this.min_up_th = min_up_th;
      return this;
    }

    public Builder max_up_th(FloatValue max_up_th) {
      this.max_up_th = max_up_th;
      return this;
    }

    public Builder vol_do(Int64Value vol_do) {
      this.vol_do = vol_do;
      return this;
    }

    public Builder vol_up(Int64Value vol_up) {
      this.vol_up = vol_up;
      return this;
    }

    public Builder fg_time(Int64Value fg_time) {
      this.fg_time = fg_time;
      return this;
    }

    public Builder foreground(BoolValue foreground) {
      this.foreground = foreground;
      return this;
    }

    @Override
    public ApplicationUsage build() {
      return new ApplicationUsage(this);
    }
  }
}
