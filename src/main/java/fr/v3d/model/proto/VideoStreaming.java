package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** VideoStreaming part of a video streaming KPI (VideoPartPojoAdapter). */
public final class VideoStreaming extends Message<VideoStreaming, VideoStreaming.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<VideoStreaming> ADAPTER = ProtoAdapter.newMessageAdapter(VideoStreaming.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_buffering;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_max_buffering;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_max_reproduction;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_min_buffering;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_min_reproduction;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time_reproduction;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value buffering_count;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue coding_rate;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value duration;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue encoded_protocol;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value end_id;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value extended_code;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value init_buffering_time;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value pdp_release_time;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value pdp_setup_time;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue protocol;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rebuffering_time;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value reproduction_time;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_average_buffering;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_average_reproduction;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_max_buffering;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_max_reproduction;

  @WireField(tag = 23, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_min_buffering;

  @WireField(tag = 24, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_min_reproduction;

  @WireField(tag = 25, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue service;

  @WireField(tag = 26, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value service_access_time;

  @WireField(tag = 27, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value session_time;

  @WireField(tag = 28, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_code;

  @WireField(tag = 29, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value tiredown_time;

  @WireField(tag = 30, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue video_id;

  @WireField(tag = 31, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume;

  @WireField(tag = 32, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_buffering;

  @WireField(tag = 33, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_max_buffering;

  @WireField(tag = 34, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_max_reproduction;

  @WireField(tag = 35, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_min_buffering;

  @WireField(tag = 36, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_min_reproduction;

  @WireField(tag = 37, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_reproduction;

  @WireField(tag = 38, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue advertising_played;

  @WireField(tag = 39, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value activity_time;

  public VideoStreaming(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.activity_time_buffering = builder.activity_time_buffering;
    this.activity_time_max_buffering = builder.activity_time_max_buffering;
    this.activity_time_max_reproduction = builder.activity_time_max_reproduction;
    this.activity_time_min_buffering = builder.activity_time_min_buffering;
    this.activity_time_min_reproduction = builder.activity_time_min_reproduction;
    this.activity_time_reproduction = builder.activity_time_reproduction;
    this.buffering_count = builder.buffering_count;
    this.coding_rate = builder.coding_rate;
    this.duration = builder.duration;
    this.encoded_protocol = builder.encoded_protocol;
    this.end_id = builder.end_id;
    this.extended_code = builder.extended_code;
    this.init_buffering_time = builder.init_buffering_time;
    this.pdp_release_time = builder.pdp_release_time;
    this.pdp_setup_time = builder.pdp_setup_time;
    this.protocol = builder.protocol;
    this.rebuffering_time = builder.rebuffering_time;
    this.reproduction_time = builder.reproduction_time;
    this.rtt_average_buffering = builder.rtt_average_buffering;
    this.rtt_average_reproduction = builder.rtt_average_reproduction;
    this.rtt_max_buffering = builder.rtt_max_buffering;
    this.rtt_max_reproduction = builder.rtt_max_reproduction;
    this.rtt_min_buffering = builder.rtt_min_buffering;
    this.rtt_min_reproduction = builder.rtt_min_reproduction;
    this.service = builder.service;
    this.service_access_time = builder.service_access_time;
    this.session_time = builder.session_time;
    this.terminaison_code = builder.terminaison_code;
    this.tiredown_time = builder.tiredown_time;
    this.video_id = builder.video_id;
    this.volume = builder.volume;
    this.volume_buffering = builder.volume_buffering;
    this.volume_max_buffering = builder.volume_max_buffering;
    this.volume_max_reproduction = builder.volume_max_reproduction;
    this.volume_min_buffering = builder.volume_min_buffering;
    this.volume_min_reproduction = builder.volume_min_reproduction;
    this.volume_reproduction = builder.volume_reproduction;
    this.advertising_played = builder.advertising_played;
    this.activity_time = builder.activity_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activity_time_buffering = activity_time_buffering;
    builder.activity_time_max_buffering = activity_time_max_buffering;
    builder.activity_time_max_reproduction = activity_time_max_reproduction;
    builder.activity_time_min_buffering = activity_time_min_buffering;
    builder.activity_time_min_reproduction = activity_time_min_reproduction;
    builder.activity_time_reproduction = activity_time_reproduction;
    builder.buffering_count = buffering_count;
    builder.coding_rate = coding_rate;
    builder.duration = duration;
    builder.encoded_protocol = encoded_protocol;
    builder.end_id = end_id;
    builder.extended_code = extended_code;
    builder.init_buffering_time = init_buffering_time;
    builder.pdp_release_time = pdp_release_time;
    builder.pdp_setup_time = pdp_setup_time;
    builder.protocol = protocol;
    builder.rebuffering_time = rebuffering_time;
    builder.reproduction_time = reproduction_time;
    builder.rtt_average_buffering = rtt_average_buffering;
    builder.rtt_average_reproduction = rtt_average_reproduction;
    builder.rtt_max_buffering = rtt_max_buffering;
    builder.rtt_max_reproduction = rtt_max_reproduction;
    builder.rtt_min_buffering = rtt_min_buffering;
    builder.rtt_min_reproduction = rtt_min_reproduction;
    builder.service = service;
    builder.service_access_time = service_access_time;
    builder.session_time = session_time;
    builder.terminaison_code = terminaison_code;
    builder.tiredown_time = tiredown_time;
    builder.video_id = video_id;
    builder.volume = volume;
    builder.volume_buffering = volume_buffering;
    builder.volume_max_buffering = volume_max_buffering;
    builder.volume_max_reproduction = volume_max_reproduction;
    builder.volume_min_buffering = volume_min_buffering;
    builder.volume_min_reproduction = volume_min_reproduction;
    builder.volume_reproduction = volume_reproduction;
    builder.advertising_played = advertising_played;
    builder.activity_time = activity_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<VideoStreaming, Builder> {
    public Int64Value activity_time_buffering;
    public Int64Value activity_time_max_buffering;
    public Int64Value activity_time_max_reproduction;
    public Int64Value activity_time_min_buffering;
    public Int64Value activity_time_min_reproduction;
    public Int64Value activity_time_reproduction;
    public Int32Value buffering_count;
    public FloatValue coding_rate;
    public Int32Value duration;
    public StringValue encoded_protocol;
    public Int32Value end_id;
    public Int32Value extended_code;
    public Int64Value init_buffering_time;
    public Int64Value pdp_release_time;
    public Int64Value pdp_setup_time;
    public StringValue protocol;
    public Int64Value rebuffering_time;
    public Int64Value reproduction_time;
    public Int64Value rtt_average_buffering;
    public Int64Value rtt_average_reproduction;
    public Int64Value rtt_max_buffering;
    public Int64Value rtt_max_reproduction;
    public Int64Value rtt_min_buffering;
    public Int64Value rtt_min_reproduction;
    public StringValue service;
    public Int64Value service_access_time;
    public Int64Value session_time;
    public StringValue terminaison_code;
    public Int64Value tiredown_time;
    public StringValue video_id;
    public Int64Value volume;
    public Int64Value volume_buffering;
    public Int64Value volume_max_buffering;
    public Int64Value volume_max_reproduction;
    public Int64Value volume_min_buffering;
    public Int64Value volume_min_reproduction;
    public Int64Value volume_reproduction;
    public BoolValue advertising_played;
    public Int64Value activity_time;

    public Builder activity_time_buffering(Int64Value activity_time_buffering) {
      this.activity_time_buffering = activity_time_buffering;
      return this;
    }

    public Builder activity_time_max_buffering(Int64Value activity_time_max_buffering) {
      this.activity_time_max_buffering = activity_time_max_buffering;
      return this;
    }

    public Builder activity_time_max_reproduction(Int64Value activity_time_max_reproduction) {
      this.activity_time_max_reproduction = activity_time_max_reproduction;
      return this;
    }

    public Builder activity_time_min_buffering(Int64Value activity_time_min_buffering) {
      this.activity_time_min_buffering = activity_time_min_buffering;
      return this;
    }

    public Builder activity_time_min_reproduction(Int64Value activity_time_min_reproduction) {
      this.activity_time_min_reproduction = activity_time_min_reproduction;
      return this;
    }

    public Builder activity_time_reproduction(Int64Value activity_time_reproduction) {
      this.activity_time_reproduction = activity_time_reproduction;
      return this;
    }

    public Builder buffering_count(Int32Value buffering_count) {
      this.buffering_count = buffering_count;
      return this;
    }

    public Builder coding_rate(FloatValue coding_rate) {
      this.coding_rate = coding_rate;
      return this;
    }

    public Builder duration(Int32Value duration) {
      this.duration = duration;
      return this;
    }

    public Builder encoded_protocol(StringValue encoded_protocol) {
      this.encoded_protocol = encoded_protocol;
      return this;
    }

    public Builder end_id(Int32Value end_id) {
      this.end_id = end_id;
      return this;
    }

    public Builder extended_code(Int32Value extended_code) {
      this.extended_code = extended_code;
      return this;
    }

    public Builder init_buffering_time(Int64Value init_buffering_time) {
      this.init_buffering_time = init_buffering_time;
      return this;
    }

    public Builder pdp_release_time(Int64Value pdp_release_time) {
      this.pdp_release_time = pdp_release_time;
      return this;
    }

    public Builder pdp_setup_time(Int64Value pdp_setup_time) {
      this.pdp_setup_time = pdp_setup_time;
      return this;
    }

    public Builder protocol(StringValue protocol) {
      this.protocol = protocol;
      return this;
    }

    public Builder rebuffering_time(Int64Value rebuffering_time) {
      this.rebuffering_time = rebuffering_time;
      return this;
    }

    public Builder reproduction_time(Int64Value reproduction_time) {
      this.reproduction_time = reproduction_time;
      return this;
    }

    public Builder rtt_average_buffering(Int64Value rtt_average_buffering) {
      this.rtt_average_buffering = rtt_average_buffering;
      return this;
    }

    public Builder rtt_average_reproduction(Int64Value rtt_average_reproduction) {
      this.rtt_average_reproduction = rtt_average_reproduction;
      return this;
    }

    public Builder rtt_max_buffering(Int64Value rtt_max_buffering) {
      this.rtt_max_buffering = rtt_max_buffering;
      return this;
    }

    public Builder rtt_max_reproduction(Int64Value rtt_max_reproduction) {
      this.rtt_max_reproduction = rtt_max_reproduction;
      return this;
    }

    public Builder rtt_min_buffering(Int64Value rtt_min_buffering) {
      this.rtt_min_buffering = rtt_min_buffering;
      return this;
    }

    public Builder rtt_min_reproduction(Int64Value rtt_min_reproduction) {
      this.rtt_min_reproduction = rtt_min_reproduction;
      return this;
    }

    public Builder service(StringValue service) {
      this.service = service;
      return this;
    }

    public Builder service_access_time(Int64Value service_access_time) {
      this.service_access_time = service_access_time;
      return this;
    }

    public Builder session_time(Int64Value session_time) {
      this.session_time = session_time;
      return this;
    }

    public Builder terminaison_code(StringValue terminaison_code) {
      this.terminaison_code = terminaison_code;
      return this;
    }

    public Builder tiredown_time(Int64Value tiredown_time) {
      this.tiredown_time = tiredown_time;
      return this;
    }

    public Builder video_id(StringValue video_id) {
      this.video_id = video_id;
      return this;
    }

    public Builder volume(Int64Value volume) {
      this.volume = volume;
      return this;
    }

    public Builder volume_buffering(Int64Value volume_buffering) {
      this.volume_buffering = volume_buffering;
      return this;
    }

    public Builder volume_max_buffering(Int64Value volume_max_buffering) {
      this.volume_max_buffering = volume_max_buffering;
      return this;
    }

    public Builder volume_max_reproduction(Int64Value volume_max_reproduction) {
      this.volume_max_reproduction = volume_max_reproduction;
      return this;
    }

    public Builder volume_min_buffering(Int64Value volume_min_buffering) {
      this.volume_min_buffering = volume_min_buffering;
      return this;
    }

    public Builder volume_min_reproduction(Int64Value volume_min_reproduction) {
      this.volume_min_reproduction = volume_min_reproduction;
      return this;
    }

    public Builder volume_reproduction(Int64Value volume_reproduction) {
      this.volume_reproduction = volume_reproduction;
      return this;
    }

    public Builder advertising_played(BoolValue advertising_played) {
      this.advertising_played = advertising_played;
      return this;
    }

    public Builder activity_time(Int64Value activity_time) {
      this.activity_time = activity_time;
      return this;
    }

    @Override
    public VideoStreaming build() {
      return new VideoStreaming(this);
    }
  }
}
