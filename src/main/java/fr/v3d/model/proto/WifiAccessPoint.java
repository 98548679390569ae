package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Wi-Fi access point snapshot of a KPI at its start (WifiAccessPointsBeginPojoAdapter). Tags follow the adapter's write order (no .proto is in the tree). */
public final class WifiAccessPoint extends Message<WifiAccessPoint, WifiAccessPoint.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<WifiAccessPoint> ADAPTER = ProtoAdapter.newMessageAdapter(WifiAccessPoint.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_best_channel;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_best_signal_margin;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_concurrent_ap;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_free_channel;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_concurrent_rssi;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_ap_multi_frequency;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_worst_interferer_margin;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_24g_aps;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_5g_aps;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_sinr_interfering_aps;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_rssi_interfering_aps;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_repeaters;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_24g_repeaters;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_5g_repeaters;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_best_repeater_margin;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_free_channel;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_best_channel;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_best_signal_margin;

  public WifiAccessPoint(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.wifi_5g_best_channel = builder.wifi_5g_best_channel;
    this.wifi_5g_best_signal_margin = builder.wifi_5g_best_signal_margin;
    this.wifi_concurrent_ap = builder.wifi_concurrent_ap;
    this.wifi_5g_free_channel = builder.wifi_5g_free_channel;
    this.wifi_concurrent_rssi = builder.wifi_concurrent_rssi;
    this.wifi_ap_multi_frequency = builder.wifi_ap_multi_frequency;
    this.wifi_ap_worst_interferer_margin = builder.wifi_ap_worst_interferer_margin;
    this.wifi_ap_24g_aps = builder.wifi_ap_24g_aps;
    this.wifi_ap_5g_aps = builder.wifi_ap_5g_aps;
    this.wifi_ap_sinr_interfering_aps = builder.wifi_ap_sinr_interfering_aps;
    this.wifi_ap_rssi_interfering_aps = builder.wifi_ap_rssi_interfering_aps;
    this.wifi_ap_repeaters = builder.wifi_ap_repeaters;
    this.wifi_ap_24g_repeaters = builder.wifi_ap_24g_repeaters;
    this.wifi_ap_5g_repeaters = builder.wifi_ap_5g_repeaters;
    this.wifi_ap_best_repeater_margin = builder.wifi_ap_best_repeater_margin;
    this.wifi_6g_free_channel = builder.wifi_6g_free_channel;
    this.wifi_6g_best_channel = builder.wifi_6g_best_channel;
    this.wifi_6g_best_signal_margin = builder.wifi_6g_best_signal_margin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_5g_best_channel = wifi_5g_best_channel;
    builder.wifi_5g_best_signal_margin = wifi_5g_best_signal_margin;
    builder.wifi_concurrent_ap = wifi_concurrent_ap;
    builder.wifi_5g_free_channel = wifi_5g_free_channel;
    builder.wifi_concurrent_rssi = wifi_concurrent_rssi;
    builder.wifi_ap_multi_frequency = wifi_ap_multi_frequency;
    builder.wifi_ap_worst_interferer_margin = wifi_ap_worst_interferer_margin;
    builder.wifi_ap_24g_aps = wifi_ap_24g_aps;
    builder.wifi_ap_5g_aps = wifi_ap_5g_aps;
    builder.wifi_ap_sinr_interfering_aps = wifi_ap_sinr_interfering_aps;
    builder.wifi_ap_rssi_interfering_aps = wifi_ap_rssi_interfering_aps;
    builder.wifi_ap_repeaters = wifi_ap_repeaters;
    builder.wifi_ap_24g_repeaters = wifi_ap_24g_repeaters;
    builder.wifi_ap_5g_repeaters = wifi_ap_5g_repeaters;
    builder.wifi_ap_best_repeater_margin = wifi_ap_best_repeater_margin;
    builder.wifi_6g_free_channel = wifi_6g_free_channel;
    builder.wifi_6g_best_channel = wifi_6g_best_channel;
    builder.wifi_6g_best_signal_margin = wifi_6g_best_signal_margin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<WifiAccessPoint, Builder> {
    public Int32Value wifi_5g_best_channel;
    public Int32Value wifi_5g_best_signal_margin;
    public Int32Value wifi_concurrent_ap;
    public Int32Value wifi_5g_free_channel;
    public Int32Value wifi_concurrent_rssi;
    public BoolValue wifi_ap_multi_frequency;
    public Int32Value wifi_ap_worst_interferer_margin;
    public Int32Value wifi_ap_24g_aps;
    public Int32Value wifi_ap_5g_aps;
    public Int32Value wifi_ap_sinr_interfering_aps;
    public Int32Value wifi_ap_rssi_interfering_aps;
    public Int32Value wifi_ap_repeaters;
    public Int32Value wifi_ap_24g_repeaters;
    public Int32Value wifi_ap_5g_repeaters;
    public Int32Value wifi_ap_best_repeater_margin;
    public Int32Value wifi_6g_free_channel;
    public Int32Value wifi_6g_best_channel;
    public Int32Value wifi_6g_best_signal_margin;

    public Builder wifi_5g_best_channel(Int32Value wifi_5g_best_channel) {
      this.wifi_5g_best_channel = wifi_5g_best_channel;
      return this;
    }

    public Builder wifi_5g_best_signal_margin(Int32Value wifi_5g_best_signal_margin) {
      this.wifi_5g_best_signal_margin = wifi_5g_best_signal_margin;
      return this;
    }

    public Builder wifi_concurrent_ap(Int32Value wifi_concurrent_ap) {
      this.wifi_concurrent_ap = wifi_concurrent_ap;
      return this;
    }

    public Builder wifi_5g_free_channel(Int32Value wifi_5g_free_channel) {
      this.wifi_5g_free_channel = wifi_5g_free_channel;
      return this;
    }

    public Builder wifi_concurrent_rssi(Int32Value wifi_concurrent_rssi) {
      this.wifi_concurrent_rssi = wifi_concurrent_rssi;
      return this;
    }

    public Builder wifi_ap_multi_frequency(BoolValue wifi_ap_multi_frequency) {
      this.wifi_ap_multi_frequency = wifi_ap_multi_frequency;
      return this;
    }

    public Builder wifi_ap_worst_interferer_margin(Int32Value wifi_ap_worst_interferer_margin) {
      this.wifi_ap_worst_interferer_margin = wifi_ap_worst_interferer_margin;
      return this;
    }

    public Builder wifi_ap_24g_aps(Int32Value wifi_ap_24g_aps) {
      this.wifi_ap_24g_aps = wifi_ap_24g_aps;
      return this;
    }

    public Builder wifi_ap_5g_aps(Int32Value wifi_ap_5g_aps) {
      this.wifi_ap_5g_aps = wifi_ap_5g_aps;
      return this;
    }

    public Builder wifi_ap_sinr_interfering_aps(Int32Value wifi_ap_sinr_interfering_aps) {
      this.wifi_ap_sinr_interfering_aps = wifi_ap_sinr_interfering_aps;
      return this;
    }

    public Builder wifi_ap_rssi_interfering_aps(Int32Value wifi_ap_rssi_interfering_aps) {
      this.wifi_ap_rssi_interfering_aps = wifi_ap_rssi_interfering_aps;
      return this;
    }

    public Builder wifi_ap_repeaters(Int32Value wifi_ap_repeaters) {
      this.wifi_ap_repeaters = wifi_ap_repeaters;
      return this;
    }

    public Builder wifi_ap_24g_repeaters(Int32Value wifi_ap_24g_repeaters) {
      this.wifi_ap_24g_repeaters = wifi_ap_24g_repeaters;
      return this;
    }

    public Builder wifi_ap_5g_repeaters(Int32Value wifi_ap_5g_repeaters) {
      this.wifi_ap_5g_repeaters = wifi_ap_5g_repeaters;
      return this;
    }

    public Builder wifi_ap_best_repeater_margin(Int32Value wifi_ap_best_repeater_margin) {
      this.wifi_ap_best_repeater_margin = wifi_ap_best_repeater_margin;
      return this;
    }

    public Builder wifi_6g_free_channel(Int32Value wifi_6g_free_channel) {
      this.wifi_6g_free_channel = wifi_6g_free_channel;
      return this;
    }

    public Builder wifi_6g_best_channel(Int32Value wifi_6g_best_channel) {
      this.wifi_6g_best_channel = wifi_6g_best_channel;
      return this;
    }

    public Builder wifi_6g_best_signal_margin(Int32Value wifi_6g_best_signal_margin) {
      this.wifi_6g_best_signal_margin = wifi_6g_best_signal_margin;
      return this;
    }

    @Override
    public WifiAccessPoint build() {
      return new WifiAccessPoint(this);
    }
  }
}
