package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Wi-Fi access point snapshot of a KPI at its end (WifiAccessPointsEndPojoAdapter). Tags follow the adapter's write order (no .proto is in the tree). */
public final class WifiAccessPointEnd extends Message<WifiAccessPointEnd, WifiAccessPointEnd.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<WifiAccessPointEnd> ADAPTER = ProtoAdapter.newMessageAdapter(WifiAccessPointEnd.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_best_channel_end;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_best_signal_margin_end;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_concurrent_ap_end;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_5g_free_channel_end;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_concurrent_rssi_end;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_ap_multi_frequency_end;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_worst_interferer_margin_end;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_24g_aps_end;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_5g_aps_end;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_sinr_interfering_aps_end;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_rssi_interfering_aps_end;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_repeaters_end;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_24g_repeaters_end;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_5g_repeaters_end;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_ap_best_repeater_margin_end;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_free_channel_end;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_best_channel_end;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_6g_best_signal_margin_end;

  public WifiAccessPointEnd(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.wifi_5g_best_channel_end = builder.wifi_5g_best_channel_end;
    this.wifi_5g_best_signal_margin_end = builder.wifi_5g_best_signal_margin_end;
    this.wifi_concurrent_ap_end = builder.wifi_concurrent_ap_end;
    this.wifi_5g_free_channel_end = builder.wifi_5g_free_channel_end;
    this.wifi_concurrent_rssi_end = builder.wifi_concurrent_rssi_end;
    this.wifi_ap_multi_frequency_end = builder.wifi_ap_multi_frequency_end;
    this.wifi_ap_worst_interferer_margin_end = builder.wifi_ap_worst_interferer_margin_end;
    this.wifi_ap_24g_aps_end = builder.wifi_ap_24g_aps_end;
    this.wifi_ap_5g_aps_end = builder.wifi_ap_5g_aps_end;
    this.wifi_ap_sinr_interfering_aps_end = builder.wifi_ap_sinr_interfering_aps_end;
    this.wifi_ap_rssi_interfering_aps_end = builder.wifi_ap_rssi_interfering_aps_end;
    this.wifi_ap_repeaters_end = builder.wifi_ap_repeaters_end;
    this.wifi_ap_24g_repeaters_end = builder.wifi_ap_24g_repeaters_end;
    this.wifi_ap_5g_repeaters_end = builder.wifi_ap_5g_repeaters_end;
    this.wifi_ap_best_repeater_margin_end = builder.wifi_ap_best_repeater_margin_end;
    this.wifi_6g_free_channel_end = builder.wifi_6g_free_channel_end;
    this.wifi_6g_best_channel_end = builder.wifi_6g_best_channel_end;
    this.wifi_6g_best_signal_margin_end = builder.wifi_6g_best_signal_margin_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_5g_best_channel_end = wifi_5g_best_channel_end;
    builder.wifi_5g_best_signal_margin_end = wifi_5g_best_signal_margin_end;
    builder.wifi_concurrent_ap_end = wifi_concurrent_ap_end;
    builder.wifi_5g_free_channel_end = wifi_5g_free_channel_end;
    builder.wifi_concurrent_rssi_end = wifi_concurrent_rssi_end;
    builder.wifi_ap_multi_frequency_end = wifi_ap_multi_frequency_end;
    builder.wifi_ap_worst_interferer_margin_end = wifi_ap_worst_interferer_margin_end;
    builder.wifi_ap_24g_aps_end = wifi_ap_24g_aps_end;
    builder.wifi_ap_5g_aps_end = wifi_ap_5g_aps_end;
    builder.wifi_ap_sinr_interfering_aps_end = wifi_ap_sinr_interfering_aps_end;
    builder.wifi_ap_rssi_interfering_aps_end = wifi_ap_rssi_interfering_aps_end;
    builder.wifi_ap_repeaters_end = wifi_ap_repeaters_end;
    builder.wifi_ap_24g_repeaters_end = wifi_ap_24g_repeaters_end;
    builder.wifi_ap_5g_repeaters_end = wifi_ap_5g_repeaters_end;
    builder.wifi_ap_best_repeater_margin_end = wifi_ap_best_repeater_margin_end;
    builder.wifi_6g_free_channel_end = wifi_6g_free_channel_end;
    builder.wifi_6g_best_channel_end = wifi_6g_best_channel_end;
    builder.wifi_6g_best_signal_margin_end = wifi_6g_best_signal_margin_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<WifiAccessPointEnd, Builder> {
    public Int32Value wifi_5g_best_channel_end;
    public Int32Value wifi_5g_best_signal_margin_end;
    public Int32Value wifi_concurrent_ap_end;
    public Int32Value wifi_5g_free_channel_end;
    public Int32Value wifi_concurrent_rssi_end;
    public BoolValue wifi_ap_multi_frequency_end;
    public Int32Value wifi_ap_worst_interferer_margin_end;
    public Int32Value wifi_ap_24g_aps_end;
    public Int32Value wifi_ap_5g_aps_end;
    public Int32Value wifi_ap_sinr_interfering_aps_end;
    public Int32Value wifi_ap_rssi_interfering_aps_end;
    public Int32Value wifi_ap_repeaters_end;
    public Int32Value wifi_ap_24g_repeaters_end;
    public Int32Value wifi_ap_5g_repeaters_end;
    public Int32Value wifi_ap_best_repeater_margin_end;
    public Int32Value wifi_6g_free_channel_end;
    public Int32Value wifi_6g_best_channel_end;
    public Int32Value wifi_6g_best_signal_margin_end;

    public Builder wifi_5g_best_channel_end(Int32Value wifi_5g_best_channel_end) {
      this.wifi_5g_best_channel_end = wifi_5g_best_channel_end;
      return this;
    }

    public Builder wifi_5g_best_signal_margin_end(Int32Value wifi_5g_best_signal_margin_end) {
      this.wifi_5g_best_signal_margin_end = wifi_5g_best_signal_margin_end;
      return this;
    }

    public Builder wifi_concurrent_ap_end(Int32Value wifi_concurrent_ap_end) {
      this.wifi_concurrent_ap_end = wifi_concurrent_ap_end;
      return this;
    }

    public Builder wifi_5g_free_channel_end(Int32Value wifi_5g_free_channel_end) {
      this.wifi_5g_free_channel_end = wifi_5g_free_channel_end;
      return this;
    }

    public Builder wifi_concurrent_rssi_end(Int32Value wifi_concurrent_rssi_end) {
      this.wifi_concurrent_rssi_end = wifi_concurrent_rssi_end;
      return this;
    }

    public Builder wifi_ap_multi_frequency_end(BoolValue wifi_ap_multi_frequency_end) {
      this.wifi_ap_multi_frequency_end = wifi_ap_multi_frequency_end;
      return this;
    }

    public Builder wifi_ap_worst_interferer_margin_end(Int32Value wifi_ap_worst_interferer_margin_end) {
      this.wifi_ap_worst_interferer_margin_end = wifi_ap_worst_interferer_margin_end;
      return this;
    }

    public Builder wifi_ap_24g_aps_end(Int32Value wifi_ap_24g_aps_end) {
      this.wifi_ap_24g_aps_end = wifi_ap_24g_aps_end;
      return this;
    }

    public Builder wifi_ap_5g_aps_end(Int32Value wifi_ap_5g_aps_end) {
      this.wifi_ap_5g_aps_end = wifi_ap_5g_aps_end;
      return this;
    }

    public Builder wifi_ap_sinr_interfering_aps_end(Int32Value wifi_ap_sinr_interfering_aps_end) {
      this.wifi_ap_sinr_interfering_aps_end = wifi_ap_sinr_interfering_aps_end;
      return this;
    }

    public Builder wifi_ap_rssi_interfering_aps_end(Int32Value wifi_ap_rssi_interfering_aps_end) {
      this.wifi_ap_rssi_interfering_aps_end = wifi_ap_rssi_interfering_aps_end;
      return this;
    }

    public Builder wifi_ap_repeaters_end(Int32Value wifi_ap_repeaters_end) {
      this.wifi_ap_repeaters_end = wifi_ap_repeaters_end;
      return this;
    }

    public Builder wifi_ap_24g_repeaters_end(Int32Value wifi_ap_24g_repeaters_end) {
      this.wifi_ap_24g_repeaters_end = wifi_ap_24g_repeaters_end;
      return this;
    }

    public Builder wifi_ap_5g_repeaters_end(Int32Value wifi_ap_5g_repeaters_end) {
      this.wifi_ap_5g_repeaters_end = wifi_ap_5g_repeaters_end;
      return this;
    }

    public Builder wifi_ap_best_repeater_margin_end(Int32Value wifi_ap_best_repeater_margin_end) {
      this.wifi_ap_best_repeater_margin_end = wifi_ap_best_repeater_margin_end;
      return this;
    }

    public Builder wifi_6g_free_channel_end(Int32Value wifi_6g_free_channel_end) {
      this.wifi_6g_free_channel_end = wifi_6g_free_channel_end;
      return this;
    }

    public Builder wifi_6g_best_channel_end(Int32Value wifi_6g_best_channel_end) {
      this.wifi_6g_best_channel_end = wifi_6g_best_channel_end;
      return this;
    }

    public Builder wifi_6g_best_signal_margin_end(Int32Value wifi_6g_best_signal_margin_end) {
      this.wifi_6g_best_signal_margin_end = wifi_6g_best_signal_margin_end;
      return this;
    }

    @Override
    public WifiAccessPointEnd build() {
      return new WifiAccessPointEnd(this);
    }
  }
}
