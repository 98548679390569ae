package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Voice part of a voice call KPI (VoicePartPojoAdapter). */
public final class Voice extends Message<Voice, Voice.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Voice> ADAPTER = ProtoAdapter.newMessageAdapter(Voice.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value cs_fallback_time;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value call_type;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value connected_time_agg;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value dialing_time;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value direction;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue double_call_detected;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value establishing_time;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value extended_code;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value fast_return_type;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value in_connected_time;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value in_session_time;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_connected_time;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_network_released_time;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_remote_alert_time;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_remote_released_activity_time;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_session_time;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value out_setup_time;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue phone_number;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue phone_number_for_ssm;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value ringing_time;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_code;

  public Voice(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.cs_fallback_time = builder.cs_fallback_time;
    this.call_type = builder.call_type;
    this.connected_time_agg = builder.connected_time_agg;
    this.dialing_time = builder.dialing_time;
    this.direction = builder.direction;
    this.double_call_detected = builder.double_call_detected;
    this.end_id = builder.end_id;
    this.establishing_time = builder.establishing_time;
    this.extended_code = builder.extended_code;
    this.fast_return_type = builder.fast_return_type;
    this.in_connected_time = builder.in_connected_time;
    this.in_session_time = builder.in_session_time;
    this.out_connected_time = builder.out_connected_time;
    this.out_network_released_time = builder.out_network_released_time;
    this.out_remote_alert_time = builder.out_remote_alert_time;
    this.out_remote_released_activity_time = builder.out_remote_released_activity_time;
    this.out_session_time = builder.out_session_time;
    this.out_setup_time = builder.out_setup_time;
    this.phone_number = builder.phone_number;
    this.phone_number_for_ssm = builder.phone_number_for_ssm;
    this.ringing_time = builder.ringing_time;
    this.terminaison_code = builder.terminaison_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cs_fallback_time = cs_fallback_time;
    builder.call_type = call_type;
    builder.connected_time_agg = connected_time_agg;
    builder.dialing_time = dialing_time;
    builder.direction = direction;
    builder.double_call_detected = double_call_detected;
    builder.end_id = end_id;
    builder.establishing_time = establishing_time;
    builder.extended_code = extended_code;
    builder.fast_return_type = fast_return_type;
    builder.in_connected_time = in_connected_time;
    builder.in_session_time = in_session_time;
    builder.out_connected_time = out_connected_time;
    builder.out_network_released_time = out_network_released_time;
    builder.out_remote_alert_time = out_remote_alert_time;
    builder.out_remote_released_activity_time = out_remote_released_activity_time;
    builder.out_session_time = out_session_time;
    builder.out_setup_time = out_setup_time;
    builder.phone_number = phone_number;
    builder.phone_number_for_ssm = phone_number_for_ssm;
    builder.ringing_time = ringing_time;
    builder.terminaison_code = terminaison_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Voice, Builder> {
    public Int64Value cs_fallback_time;
    public Int32Value call_type;
    public Int64Value connected_time_agg;
    public Int64Value dialing_time;
    public Int32Value direction;
    public BoolValue double_call_detected;
    public Int32Value end_id;
    public Int64Value establishing_time;
    public Int32Value extended_code;
    public Int64Value fast_return_type;
    public Int64Value in_connected_time;
    public Int64Value in_session_time;
    public Int64Value out_connected_time;
    public Int64Value out_network_released_time;
    public Int64Value out_remote_alert_time;
    public Int64Value out_remote_released_activity_time;
    public Int64Value out_session_time;
    public Int64Value out_setup_time;
    public StringValue phone_number;
    public StringValue phone_number_for_ssm;
    public Int64Value ringing_time;
    public StringValue terminaison_code;

    public Builder cs_fallback_time(Int64Value cs_fallback_time) {
      this.cs_fallback_time = cs_fallback_time;
      return this;
    }

    public Builder call_type(Int32Value call_type) {
      this.call_type = call_type;
      return this;
    }

    public Builder connected_time_agg(Int64Value connected_time_agg) {
      this.connected_time_agg = connected_time_agg;
      return this;
    }

    public Builder dialing_time(Int64Value dialing_time) {
      this.dialing_time = dialing_time;
      return this;
    }

    public Builder direction(Int32Value direction) {
      this.direction = direction;
      return this;
    }

    public Builder double_call_detected(BoolValue double_call_detected) {
      this.double_call_detected = double_call_detected;
      return this;
    }

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder establishing_time(Int64Value establishing_time) {
      this.establishing_time = establishing_time;
      return this;
    }

    public Builder extended_code(Int32Value extended_code) {
      this.extended_code = extended_code;
      return this;
    }

    public Builder fast_return_type(Int64Value fast_return_type) {
      this.fast_return_type = fast_return_type;
      return this;
    }

    public Builder in_connected_time(Int64Value in_connected_time) {
      this.in_connected_time = in_connected_time;
      return this;
    }

    public Builder in_session_time(Int64Value in_session_time) {
      this.in_session_time = in_session_time;
      return this;
    }

    public Builder out_connected_time(Int64Value out_connected_time) {
      this.out_connected_time = out_connected_time;
      return this;
    }

    public Builder out_network_released_time(Int64Value out_network_released_time) {
      this.out_network_released_time = out_network_released_time;
      return this;
    }

    public Builder out_remote_alert_time(Int64Value out_remote_alert_time) {
      this.out_remote_alert_time = out_remote_alert_time;
      return this;
    }

    public Builder out_remote_released_activity_time(Int64Value out_remote_released_activity_time) {
      this.out_remote_released_activity_time = out_remote_released_activity_time;
      return this;
    }

    public Builder out_session_time(Int64Value out_session_time) {
      this.out_session_time = out_session_time;
      return this;
    }

    public Builder out_setup_time(Int64Value out_setup_time) {
      this.out_setup_time = out_setup_time;
      return this;
    }

    public Builder phone_number(StringValue phone_number) {
      this.phone_number = phone_number;
      return this;
    }

    public Builder phone_number_for_ssm(StringValue phone_number_for_ssm) {
      this.phone_number_for_ssm = phone_number_for_ssm;
      return this;
    }

    public Builder ringing_time(Int64Value ringing_time) {
      this.ringing_time = ringing_time;
      return this;
    }

    public Builder terminaison_code(StringValue terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    @Override
    public Voice build() {
      return new Voice(this);
    }
  }
}
