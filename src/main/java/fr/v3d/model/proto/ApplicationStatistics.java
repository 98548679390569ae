package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

/** Application statistics part of an application statistics KPI (ApplicationStatisticsPartPojoAdapter); the percentile arrays are repeated int32. */
public final class ApplicationStatistics extends Message<ApplicationStatistics, ApplicationStatistics.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ApplicationStatistics> ADAPTER = ProtoAdapter.newMessageAdapter(ApplicationStatistics.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue application_name;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue application_version;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue package_name;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value free_field_info;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value download_volume;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value upload_volume;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value duration;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value total_volume;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_download_background;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_download_foreground;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_upload_background;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_upload_foreground;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value launches;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value total_use_duration;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue maximum_throughput_upload;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue maximum_throughput_download;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value activity_time_download;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value activity_time_upload;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue average_throughput_download;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue average_throughput_upload;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_upload_screen_on;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume_download_screen_on;

  @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> usage_percentiles;

  @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> throughput_percentiles_download;

  @WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
  public final List<Integer> throughput_percentiles_upload;

  public ApplicationStatistics(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.application_name = builder.application_name;
    this.application_version = builder.application_version;
    this.package_name = builder.package_name;
    this.free_field_info = builder.free_field_info;
    this.download_volume = builder.download_volume;
    this.upload_volume = builder.upload_volume;
    this.duration = builder.duration;
    this.total_volume = builder.total_volume;
    this.volume_download_background = builder.volume_download_background;
    this.volume_download_foreground = builder.volume_download_foreground;
    this.volume_upload_background = builder.volume_upload_background;
    this.volume_upload_foreground = builder.volume_upload_foreground;
    this.launches = builder.launches;
    this.total_use_duration = builder.total_use_duration;
    this.maximum_throughput_upload = builder.maximum_throughput_upload;
    this.maximum_throughput_download = builder.maximum_throughput_download;
    this.activity_time_download = builder.activity_time_download;
    this.activity_time_upload = builder.activity_time_upload;
    this.average_throughput_download = builder.average_throughput_download;
    this.average_throughput_upload = builder.average_throughput_upload;
    this.volume_upload_screen_on = builder.volume_upload_screen_on;
    this.volume_download_screen_on = builder.volume_download_screen_on;
    this.usage_percentiles = Internal.immutableCopyOf("usage_percentiles", builder.usage_percentiles);
    this.throughput_percentiles_download = Internal.immutableCopyOf("throughput_percentiles_download", builder.throughput_percentiles_download);
    this.throughput_percentiles_upload = Internal.immutableCopyOf("throughput_percentiles_upload", builder.throughput_percentiles_upload);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.application_name = application_name;
    builder.application_version = application_version;
    builder.package_name = package_name;
    builder.free_field_info = free_field_info;
    builder.download_volume = download_volume;
    builder.upload_volume = upload_volume;
    builder.duration = duration;
    builder.total_volume = total_volume;
    builder.volume_download_background = volume_download_background;
    builder.volume_download_foreground = volume_download_foreground;
    builder.volume_upload_background = volume_upload_background;
    builder.volume_upload_foreground = volume_upload_foreground;
    builder.launches = launches;
    builder.total_use_duration = total_use_duration;
    builder.maximum_throughput_upload = maximum_throughput_upload;
    builder.maximum_throughput_download = maximum_throughput_download;
    builder.activity_time_download = activity_time_download;
    builder.activity_time_upload = activity_time_upload;
    builder.average_throughput_download = average_throughput_download;
    builder.average_throughput_upload = average_throughput_upload;
    builder.volume_upload_screen_on = volume_upload_screen_on;
    builder.volume_download_screen_on = volume_download_screen_on;
    builder.usage_percentiles = Internal.copyOf("usage_percentiles", usage_percentiles);
    builder.throughput_percentiles_download = Internal.copyOf("throughput_percentiles_download", throughput_percentiles_download);
    builder.throughput_percentiles_upload = Internal.copyOf("throughput_percentiles_upload", throughput_percentiles_upload);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ApplicationStatistics, Builder> {
    public StringValue application_name;
    public StringValue application_version;
    public StringValue package_name;
    public Int32Value free_field_info;
    public Int64Value download_volume;
    public Int64Value upload_volume;
    public Int64Value duration;
    public Int64Value total_volume;
    public Int64Value volume_download_background;
    public Int64Value volume_download_foreground;
    public Int64Value volume_upload_background;
    public Int64Value volume_upload_foreground;
    public Int32Value launches;
    public Int32Value total_use_duration;
    public FloatValue maximum_throughput_upload;
    public FloatValue maximum_throughput_download;
    public Int32Value activity_time_download;
    public Int32Value activity_time_upload;
    public FloatValue average_throughput_download;
    public FloatValue average_throughput_upload;
    public Int64Value volume_upload_screen_on;
    public Int64Value volume_download_screen_on;
    public List<Integer> usage_percentiles = Internal.newMutableList();
    public List<Integer> throughput_percentiles_download = Internal.newMutableList();
    public List<Integer> throughput_percentiles_upload = Internal.newMutableList();

    public Builder application_name(StringValue application_name) {
      this.application_name = application_name;
      return this;
    }

    public Builder application_version(StringValue application_version) {
      this.application_version = application_version;
      return this;
    }

    public Builder package_name(StringValue package_name) {
      this.package_name = package_name;
      return this;
    }

    public Builder free_field_info(Int32Value free_field_info) {
      this.free_field_info = free_field_info;
      return this;
    }

    public Builder download_volume(Int64Value download_volume) {
      this.download_volume = download_volume;
      return this;
    }

    public Builder upload_volume(Int64Value upload_volume) {
      this.upload_volume = upload_volume;
      return this;
    }

    public Builder duration(Int64Value duration) {
      this.duration = duration;
      return this;
    }

    public Builder total_volume(Int64Value total_volume) {
      this.total_volume = total_volume;
      return this;
    }

    public Builder volume_download_background(Int64Value volume_download_background) {
      this.volume_download_background = volume_download_background;
      return this;
    }

    public Builder volume_download_foreground(Int64Value volume_download_foreground) {
      this.volume_download_foreground = volume_download_foreground;
      return this;
    }

    public Builder volume_upload_background(Int64Value volume_upload_background) {
      this.volume_upload_background = volume_upload_background;
      return this;
    }

    public Builder volume_upload_foreground(Int64Value volume_upload_foreground) {
      this.volume_upload_foreground = volume_upload_foreground;
      return this;
    }

    public Builder launches(Int32Value launches) {
      this.launches = launches;
      return this;
    }

    public Builder total_use_duration(Int32Value total_use_duration) {
      this.total_use_duration = total_use_duration;
      return this;
    }

    public Builder maximum_throughput_upload(FloatValue maximum_throughput_upload) {
      this.maximum_throughput_upload = maximum_throughput_upload;
      return this;
    }

    public Builder maximum_throughput_download(FloatValue maximum_throughput_download) {
      this.maximum_throughput_download = maximum_throughput_download;
      return this;
    }

    public Builder activity_time_download(Int32Value activity_time_download) {
      this.activity_time_download = activity_time_download;
      return this;
    }

    public Builder activity_time_upload(Int32Value activity_time_upload) {
      this.activity_time_upload = activity_time_upload;
      return this;
    }

    public Builder average_throughput_download(FloatValue average_throughput_download) {
      this.average_throughput_download = average_throughput_download;
      return this;
    }

    public Builder average_throughput_upload(FloatValue average_throughput_upload) {
      this.average_throughput_upload = average_throughput_upload;
      return this;
    }

    public Builder volume_upload_screen_on(Int64Value volume_upload_screen_on) {
      this.volume_upload_screen_on = volume_upload_screen_on;
      return this;
    }

    public Builder volume_download_screen_on(Int64Value volume_download_screen_on) {
      this.volume_download_screen_on = volume_download_screen_on;
      return this;
    }

    public Builder usage_percentiles(List<Integer> usage_percentiles) {
      Internal.checkElementsNotNull(usage_percentiles);
      this.usage_percentiles = usage_percentiles;
      return this;
    }

    public Builder throughput_percentiles_download(List<Integer> throughput_percentiles_download) {
      Internal.checkElementsNotNull(throughput_percentiles_download);
      this.throughput_percentiles_download = throughput_percentiles_download;
      return this;
    }

    public Builder throughput_percentiles_upload(List<Integer> throughput_percentiles_upload) {
      Internal.checkElementsNotNull(throughput_percentiles_upload);
      this.throughput_percentiles_upload = throughput_percentiles_upload;
      return this;
    }

    @Override
    public ApplicationStatistics build() {
      return new ApplicationStatistics(this);
    }
  }
}
