package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Location part of a KPI; fields as GpsPojoAdapter writes and reads them. */
public final class Gps extends Message<Gps, Gps.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Gps> ADAPTER = ProtoAdapter.newMessageAdapter(Gps.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value gps_state;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue gps_provider;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue gps_lat;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue gps_lon;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue gps_alt;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue gps_radius;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue gps_alt_accuracy;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue gps_speed;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value gps_tm;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value detailed_location;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value location_confidence;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue address;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue zip_code;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue city;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue country_code;

  public Gps(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.gps_state = builder.gps_state;
    this.gps_provider = builder.gps_provider;
    this.gps_lat = builder.gps_lat;
    this.gps_lon = builder.gps_lon;
    this.gps_alt = builder.gps_alt;
    this.gps_radius = builder.gps_radius;
    this.gps_alt_accuracy = builder.gps_alt_accuracy;
    this.gps_speed = builder.gps_speed;
    this.gps_tm = builder.gps_tm;
    this.detailed_location = builder.detailed_location;
    this.location_confidence = builder.location_confidence;
    this.address = builder.address;
    this.zip_code = builder.zip_code;
    this.city = builder.city;
    this.country_code = builder.country_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gps_state = gps_state;
    builder.gps_provider = gps_provider;
    builder.gps_lat = gps_lat;
    builder.gps_lon = gps_lon;
    builder.gps_alt = gps_alt;
    builder.gps_radius = gps_radius;
    builder.gps_alt_accuracy = gps_alt_accuracy;
    builder.gps_speed = gps_speed;
    builder.gps_tm = gps_tm;
    builder.detailed_location = detailed_location;
    builder.location_confidence = location_confidence;
    builder.address = address;
    builder.zip_code = zip_code;
    builder.city = city;
    builder.country_code = country_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Gps, Builder> {
    public Int32Value gps_state;
    public StringValue gps_provider;
    public DoubleValue gps_lat;
    public DoubleValue gps_lon;
    public DoubleValue gps_alt;
    public DoubleValue gps_radius;
    public DoubleValue gps_alt_accuracy;
    public FloatValue gps_speed;
    public Int64Value gps_tm;
    public Int32Value detailed_location;
    public Int32Value location_confidence;
    public StringValue address;
    public StringValue zip_code;
    public StringValue city;
    public StringValue country_code;

    public Builder gps_state(Int32Value gps_state) {
      this.gps_state = gps_state;
      return this;
    }

    public Builder gps_provider(StringValue gps_provider) {
      this.gps_provider = gps_provider;
      return this;
    }

    public Builder gps_lat(DoubleValue gps_lat) {
      this.gps_lat = gps_lat;
      return this;
    }

    public Builder gps_lon(DoubleValue gps_lon) {
      this.gps_lon = gps_lon;
      return this;
    }

    public Builder gps_alt(DoubleValue gps_alt) {
      this.gps_alt = gps_alt;
      return this;
    }

    public Builder gps_radius(DoubleValue gps_radius) {
      this.gps_radius = gps_radius;
      return this;
    }

    public Builder gps_alt_accuracy(DoubleValue gps_alt_accuracy) {
      this.gps_alt_accuracy = gps_alt_accuracy;
      return this;
    }

    public Builder gps_speed(FloatValue gps_speed) {
      this.gps_speed = gps_speed;
      return this;
    }

    public Builder gps_tm(Int64Value gps_tm) {
      this.gps_tm = gps_tm;
      return this;
    }

    public Builder detailed_location(Int32Value detailed_location) {
      this.detailed_location = detailed_location;
      return this;
    }

    public Builder location_confidence(Int32Value location_confidence) {
      this.location_confidence = location_confidence;
      return this;
    }

    public Builder address(StringValue address) {
      this.address = address;
      return this;
    }

    public Builder zip_code(StringValue zip_code) {
      this.zip_code = zip_code;
      return this;
    }

    public Builder city(StringValue city) {
      this.city = city;
      return this;
    }

    public Builder country_code(StringValue country_code) {
      this.country_code = country_code;
      return this;
    }

    @Override
    public Gps build() {
      return new Gps(this);
    }
  }
}
