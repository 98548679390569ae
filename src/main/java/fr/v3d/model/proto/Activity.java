package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** User activity part of a KPI (ActivityPartPojoAdapter); type and connection status are enum ordinals. */
public final class Activity extends Message<Activity, Activity.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Activity> ADAPTER = ProtoAdapter.newMessageAdapter(Activity.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value confidence;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value timestamp;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value activity_type;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value activity_connection_status;

  public Activity(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.confidence = builder.confidence;
    this.timestamp = builder.timestamp;
    this.activity_type = builder.activity_type;
    this.activity_connection_status = builder.activity_connection_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.confidence = confidence;
    builder.timestamp = timestamp;
    builder.activity_type = activity_type;
    builder.activity_connection_status = activity_connection_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Activity, Builder> {
    public Int32Value confidence;
    public Int64Value timestamp;
    public Int32Value activity_type;
    public Int32Value activity_connection_status;

    public Builder confidence(Int32Value confidence) {
      this.confidence = confidence;
      return this;
    }

    public Builder timestamp(Int64Value timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder activity_type(Int32Value activity_type) {
      this.activity_type = activity_type;
      return this;
    }

    public Builder activity_connection_status(Int32Value activity_connection_status) {
      this.activity_connection_status = activity_connection_status;
      return this;
    }

    @Override
    public Activity build() {
      return new Activity(this);
    }
  }
}
