package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Wi-Fi connection state at the end of a KPI (WifiEndPojoAdapter); same fields as WifiBegin. */
public final class WifiEnd extends Message<WifiEnd, WifiEnd.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<WifiEnd> ADAPTER = ProtoAdapter.newMessageAdapter(WifiEnd.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_state;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_type;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_speed;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_bssid;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_ssid;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_rssi;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_band;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_frequency;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_24G_compatible;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_5G_compatible;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_6G_compatible;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_bandwidth;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_distance;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_channel;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_central_channel;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue wifi_hidden_ssid;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_security_id;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_gateway_address;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_station_rx_phy_speed;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_station_tx_phy_speed;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_station_max_rx_phy_speed;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_station_max_tx_phy_speed;

  @WireField(tag = 23, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue wifi_station_rx_performance_rate;

  @WireField(tag = 24, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue wifi_station_tx_performance_rate;

  @WireField(tag = 25, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_neighbour_count;

  @WireField(tag = 26, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_station_standard;

  @WireField(tag = 27, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_id;

  @WireField(tag = 28, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_state;

  @WireField(tag = 29, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_band;

  @WireField(tag = 30, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_channel;

  @WireField(tag = 31, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_mlo_link_0_ap_mac_address;

  @WireField(tag = 32, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_rssi;

  @WireField(tag = 33, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_rx_link_speed;

  @WireField(tag = 34, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_0_tx_link_speed;

  @WireField(tag = 35, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_id;

  @WireField(tag = 36, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_state;

  @WireField(tag = 37, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_band;

  @WireField(tag = 38, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_channel;

  @WireField(tag = 39, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_mlo_link_1_ap_mac_address;

  @WireField(tag = 40, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_rssi;

  @WireField(tag = 41, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_rx_link_speed;

  @WireField(tag = 42, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_1_tx_link_speed;

  @WireField(tag = 43, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_id;

  @WireField(tag = 44, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_state;

  @WireField(tag = 45, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_band;

  @WireField(tag = 46, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_channel;

  @WireField(tag = 47, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_mlo_link_2_ap_mac_address;

  @WireField(tag = 48, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_rssi;

  @WireField(tag = 49, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_rx_link_speed;

  @WireField(tag = 50, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value wifi_mlo_link_2_tx_link_speed;

  public WifiEnd(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.wifi_state = builder.wifi_state;
    this.wifi_type = builder.wifi_type;
    this.wifi_speed = builder.wifi_speed;
    this.wifi_bssid = builder.wifi_bssid;
    this.wifi_ssid = builder.wifi_ssid;
    this.wifi_rssi = builder.wifi_rssi;
    this.wifi_band = builder.wifi_band;
    this.wifi_frequency = builder.wifi_frequency;
    this.wifi_24G_compatible = builder.wifi_24G_compatible;
    this.wifi_5G_compatible = builder.wifi_5G_compatible;
    this.wifi_6G_compatible = builder.wifi_6G_compatible;
    this.wifi_bandwidth = builder.wifi_bandwidth;
    this.wifi_distance = builder.wifi_distance;
    this.wifi_channel = builder.wifi_channel;
    this.wifi_central_channel = builder.wifi_central_channel;
    this.wifi_hidden_ssid = builder.wifi_hidden_ssid;
    this.wifi_security_id = builder.wifi_security_id;
    this.wifi_gateway_address = builder.wifi_gateway_address;
    this.wifi_station_rx_phy_speed = builder.wifi_station_rx_phy_speed;
    this.wifi_station_tx_phy_speed = builder.wifi_station_tx_phy_speed;
    this.wifi_station_max_rx_phy_speed = builder.wifi_station_max_rx_phy_speed;
    this.wifi_station_max_tx_phy_speed = builder.wifi_station_max_tx_phy_speed;
    this.wifi_station_rx_performance_rate = builder.wifi_station_rx_performance_rate;
    this.wifi_station_tx_performance_rate = builder.wifi_station_tx_performance_rate;
    this.wifi_neighbour_count = builder.wifi_neighbour_count;
    this.wifi_station_standard = builder.wifi_station_standard;
    this.wifi_mlo_link_0_id = builder.wifi_mlo_link_0_id;
    this.wifi_mlo_link_0_state = builder.wifi_mlo_link_0_state;
    this.wifi_mlo_link_0_band = builder.wifi_mlo_link_0_band;
    this.wifi_mlo_link_0_channel = builder.wifi_mlo_link_0_channel;
    this.wifi_mlo_link_0_ap_mac_address = builder.wifi_mlo_link_0_ap_mac_address;
    this.wifi_mlo_link_0_rssi = builder.wifi_mlo_link_0_rssi;
    this.wifi_mlo_link_0_rx_link_speed = builder.wifi_mlo_link_0_rx_link_speed;
    this.wifi_mlo_link_0_tx_link_speed = builder.wifi_mlo_link_0_tx_link_speed;
    this.wifi_mlo_link_1_id = builder.wifi_mlo_link_1_id;
    this.wifi_mlo_link_1_state = builder.wifi_mlo_link_1_state;
    this.wifi_mlo_link_1_band = builder.wifi_mlo_link_1_band;
    this.wifi_mlo_link_1_channel = builder.wifi_mlo_link_1_channel;
    this.wifi_mlo_link_1_ap_mac_address = builder.wifi_mlo_link_1_ap_mac_address;
    this.wifi_mlo_link_1_rssi = builder.wifi_mlo_link_1_rssi;
    this.wifi_mlo_link_1_rx_link_speed = builder.wifi_mlo_link_1_rx_link_speed;
    this.wifi_mlo_link_1_tx_link_speed = builder.wifi_mlo_link_1_tx_link_speed;
    this.wifi_mlo_link_2_id = builder.wifi_mlo_link_2_id;
    this.wifi_mlo_link_2_state = builder.wifi_mlo_link_2_state;
    this.wifi_mlo_link_2_band = builder.wifi_mlo_link_2_band;
    this.wifi_mlo_link_2_channel = builder.wifi_mlo_link_2_channel;
    this.wifi_mlo_link_2_ap_mac_address = builder.wifi_mlo_link_2_ap_mac_address;
    this.wifi_mlo_link_2_rssi = builder.wifi_mlo_link_2_rssi;
    this.wifi_mlo_link_2_rx_link_speed = builder.wifi_mlo_link_2_rx_link_speed;
    this.wifi_mlo_link_2_tx_link_speed = builder.wifi_mlo_link_2_tx_link_speed;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_state = wifi_state;
    builder.wifi_type = wifi_type;
    builder.wifi_speed = wifi_speed;
    builder.wifi_bssid = wifi_bssid;
    builder.wifi_ssid = wifi_ssid;
    builder.wifi_rssi = wifi_rssi;
    builder.wifi_band = wifi_band;
    builder.wifi_frequency = wifi_frequency;
    builder.wifi_24G_compatible = wifi_24G_compatible;
    builder.wifi_5G_compatible = wifi_5G_compatible;
    builder.wifi_6G_compatible = wifi_6G_compatible;
    builder.wifi_bandwidth = wifi_bandwidth;
    builder.wifi_distance = wifi_distance;
    builder.wifi_channel = wifi_channel;
    builder.wifi_central_channel = wifi_central_channel;
    builder.wifi_hidden_ssid = wifi_hidden_ssid;
    builder.wifi_security_id = wifi_security_id;
    builder.wifi_gateway_address = wifi_gateway_address;
    builder.wifi_station_rx_phy_speed = wifi_station_rx_phy_speed;
    builder.wifi_station_tx_phy_speed = wifi_station_tx_phy_speed;
    builder.wifi_station_max_rx_phy_speed = wifi_station_max_rx_phy_speed;
    builder.wifi_station_max_tx_phy_speed = wifi_station_max_tx_phy_speed;
    builder.wifi_station_rx_performance_rate = wifi_station_rx_performance_rate;
    builder.wifi_station_tx_performance_rate = wifi_station_tx_performance_rate;
    builder.wifi_neighbour_count = wifi_neighbour_count;
    builder.wifi_station_standard = wifi_station_standard;
    builder.wifi_mlo_link_0_id = wifi_mlo_link_0_id;
    builder.wifi_mlo_link_0_state = wifi_mlo_link_0_state;
    builder.wifi_mlo_link_0_band = wifi_mlo_link_0_band;
    builder.wifi_mlo_link_0_channel = wifi_mlo_link_0_channel;
    builder.wifi_mlo_link_0_ap_mac_address = wifi_mlo_link_0_ap_mac_address;
    builder.wifi_mlo_link_0_rssi = wifi_mlo_link_0_rssi;
    builder.wifi_mlo_link_0_rx_link_speed = wifi_mlo_link_0_rx_link_speed;
    builder.wifi_mlo_link_0_tx_link_speed = wifi_mlo_link_0_tx_link_speed;
    builder.wifi_mlo_link_1_id = wifi_mlo_link_1_id;
    builder.wifi_mlo_link_1_state = wifi_mlo_link_1_state;
    builder.wifi_mlo_link_1_band = wifi_mlo_link_1_band;
    builder.wifi_mlo_link_1_channel = wifi_mlo_link_1_channel;
    builder.wifi_mlo_link_1_ap_mac_address = wifi_mlo_link_1_ap_mac_address;
    builder.wifi_mlo_link_1_rssi = wifi_mlo_link_1_rssi;
    builder.wifi_mlo_link_1_rx_link_speed = wifi_mlo_link_1_rx_link_speed;
    builder.wifi_mlo_link_1_tx_link_speed = wifi_mlo_link_1_tx_link_speed;
    builder.wifi_mlo_link_2_id = wifi_mlo_link_2_id;
    builder.wifi_mlo_link_2_state = wifi_mlo_link_2_state;
    builder.wifi_mlo_link_2_band = wifi_mlo_link_2_band;
    builder.wifi_mlo_link_2_channel = wifi_mlo_link_2_channel;
    builder.wifi_mlo_link_2_ap_mac_address = wifi_mlo_link_2_ap_mac_address;
    builder.wifi_mlo_link_2_rssi = wifi_mlo_link_2_rssi;
    builder.wifi_mlo_link_2_rx_link_speed = wifi_mlo_link_2_rx_link_speed;
    builder.wifi_mlo_link_2_tx_link_speed = wifi_mlo_link_2_tx_link_speed;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<WifiEnd, Builder> {
    public Int32Value wifi_state;
    public Int32Value wifi_type;
    public Int32Value wifi_speed;
    public StringValue wifi_bssid;
    public StringValue wifi_ssid;
    public Int32Value wifi_rssi;
    public Int32Value wifi_band;
    public Int32Value wifi_frequency;
    public BoolValue wifi_24G_compatible;
    public BoolValue wifi_5G_compatible;
    public BoolValue wifi_6G_compatible;
    public Int32Value wifi_bandwidth;
    public Int32Value wifi_distance;
    public Int32Value wifi_channel;
    public Int32Value wifi_central_channel;
    public BoolValue wifi_hidden_ssid;
    public Int32Value wifi_security_id;
    public StringValue wifi_gateway_address;
    public Int32Value wifi_station_rx_phy_speed;
    public Int32Value wifi_station_tx_phy_speed;
    public Int32Value wifi_station_max_rx_phy_speed;
    public Int32Value wifi_station_max_tx_phy_speed;
    public DoubleValue wifi_station_rx_performance_rate;
    public DoubleValue wifi_station_tx_performance_rate;
    public Int32Value wifi_neighbour_count;
    public Int32Value wifi_station_standard;
    public Int32Value wifi_mlo_link_0_id;
    public Int32Value wifi_mlo_link_0_state;
    public Int32Value wifi_mlo_link_0_band;
    public Int32Value wifi_mlo_link_0_channel;
    public StringValue wifi_mlo_link_0_ap_mac_address;
    public Int32Value wifi_mlo_link_0_rssi;
    public Int32Value wifi_mlo_link_0_rx_link_speed;
    public Int32Value wifi_mlo_link_0_tx_link_speed;
    public Int32Value wifi_mlo_link_1_id;
    public Int32Value wifi_mlo_link_1_state;
    public Int32Value wifi_mlo_link_1_band;
    public Int32Value wifi_mlo_link_1_channel;
    public StringValue wifi_mlo_link_1_ap_mac_address;
    public Int32Value wifi_mlo_link_1_rssi;
    public Int32Value wifi_mlo_link_1_rx_link_speed;
    public Int32Value wifi_mlo_link_1_tx_link_speed;
    public Int32Value wifi_mlo_link_2_id;
    public Int32Value wifi_mlo_link_2_state;
    public Int32Value wifi_mlo_link_2_band;
    public Int32Value wifi_mlo_link_2_channel;
    public StringValue wifi_mlo_link_2_ap_mac_address;
    public Int32Value wifi_mlo_link_2_rssi;
    public Int32Value wifi_mlo_link_2_rx_link_speed;
    public Int32Value wifi_mlo_link_2_tx_link_speed;

    public Builder wifi_state(Int32Value wifi_state) {
      this.wifi_state = wifi_state;
      return this;
    }

    public Builder wifi_type(Int32Value wifi_type) {
      this.wifi_type = wifi_type;
      return this;
    }

    public Builder wifi_speed(Int32Value wifi_speed) {
      this.wifi_speed = wifi_speed;
      return this;
    }

    public Builder wifi_bssid(StringValue wifi_bssid) {
      this.wifi_bssid = wifi_bssid;
      return this;
    }

    public Builder wifi_ssid(StringValue wifi_ssid) {
      this.wifi_ssid = wifi_ssid;
      return this;
    }

    public Builder wifi_rssi(Int32Value wifi_rssi) {
      this.wifi_rssi = wifi_rssi;
      return this;
    }

    public Builder wifi_band(Int32Value wifi_band) {
      this.wifi_band = wifi_band;
      return this;
    }

    public Builder wifi_frequency(Int32Value wifi_frequency) {
      this.wifi_frequency = wifi_frequency;
      return this;
    }

    public Builder wifi_24G_compatible(BoolValue wifi_24G_compatible) {
      this.wifi_24G_compatible = wifi_24G_compatible;
      return this;
    }

    public Builder wifi_5G_compatible(BoolValue wifi_5G_compatible) {
      this.wifi_5G_compatible = wifi_5G_compatible;
      return this;
    }

    public Builder wifi_6G_compatible(BoolValue wifi_6G_compatible) {
      this.wifi_6G_compatible = wifi_6G_compatible;
      return this;
    }

    public Builder wifi_bandwidth(Int32Value wifi_bandwidth) {
      this.wifi_bandwidth = wifi_bandwidth;
      return this;
    }

    public Builder wifi_distance(Int32Value wifi_distance) {
      this.wifi_distance = wifi_distance;
      return this;
    }

    public Builder wifi_channel(Int32Value wifi_channel) {
      this.wifi_channel = wifi_channel;
      return this;
    }

    public Builder wifi_central_channel(Int32Value wifi_central_channel) {
      this.wifi_central_channel = wifi_central_channel;
      return this;
    }

    public Builder wifi_hidden_ssid(BoolValue wifi_hidden_ssid) {
      this.wifi_hidden_ssid = wifi_hidden_ssid;
      return this;
    }

    public Builder wifi_security_id(Int32Value wifi_security_id) {
      this.wifi_security_id = wifi_security_id;
      return this;
    }

    public Builder wifi_gateway_address(StringValue wifi_gateway_address) {
      this.wifi_gateway_address = wifi_gateway_address;
      return this;
    }

    public Builder wifi_station_rx_phy_speed(Int32Value wifi_station_rx_phy_speed) {
      this.wifi_station_rx_phy_speed = wifi_station_rx_phy_speed;
      return this;
    }

    public Builder wifi_station_tx_phy_speed(Int32Value wifi_station_tx_phy_speed) {
      this.wifi_station_tx_phy_speed = wifi_station_tx_phy_speed;
      return this;
    }

    public Builder wifi_station_max_rx_phy_speed(Int32Value wifi_station_max_rx_phy_speed) {
      this.wifi_station_max_rx_phy_speed = wifi_station_max_rx_phy_speed;
      return this;
    }

    public Builder wifi_station_max_tx_phy_speed(Int32Value wifi_station_max_tx_phy_speed) {
      this.wifi_station_max_tx_phy_speed = wifi_station_max_tx_phy_speed;
      return this;
    }

    public Builder wifi_station_rx_performance_rate(DoubleValue wifi_station_rx_performance_rate) {
      this.wifi_station_rx_performance_rate = wifi_station_rx_performance_rate;
      return this;
    }

    public Builder wifi_station_tx_performance_rate(DoubleValue wifi_station_tx_performance_rate) {
      this.wifi_station_tx_performance_rate = wifi_station_tx_performance_rate;
      return this;
    }

    public Builder wifi_neighbour_count(Int32Value wifi_neighbour_count) {
      this.wifi_neighbour_count = wifi_neighbour_count;
      return this;
    }

    public Builder wifi_station_standard(Int32Value wifi_station_standard) {
      this.wifi_station_standard = wifi_station_standard;
      return this;
    }

    public Builder wifi_mlo_link_0_id(Int32Value wifi_mlo_link_0_id) {
      this.wifi_mlo_link_0_id = wifi_mlo_link_0_id;
      return this;
    }

    public Builder wifi_mlo_link_0_state(Int32Value wifi_mlo_link_0_state) {
      this.wifi_mlo_link_0_state = wifi_mlo_link_0_state;
      return this;
    }

    public Builder wifi_mlo_link_0_band(Int32Value wifi_mlo_link_0_band) {
      this.wifi_mlo_link_0_band = wifi_mlo_link_0_band;
      return this;
    }

    public Builder wifi_mlo_link_0_channel(Int32Value wifi_mlo_link_0_channel) {
      this.wifi_mlo_link_0_channel = wifi_mlo_link_0_channel;
      return this;
    }

    public Builder wifi_mlo_link_0_ap_mac_address(StringValue wifi_mlo_link_0_ap_mac_address) {
      this.wifi_mlo_link_0_ap_mac_address = wifi_mlo_link_0_ap_mac_address;
      return this;
    }

    public Builder wifi_mlo_link_0_rssi(Int32Value wifi_mlo_link_0_rssi) {
      this.wifi_mlo_link_0_rssi = wifi_mlo_link_0_rssi;
      return this;
    }

    public Builder wifi_mlo_link_0_rx_link_speed(Int32Value wifi_mlo_link_0_rx_link_speed) {
      this.wifi_mlo_link_0_rx_link_speed = wifi_mlo_link_0_rx_link_speed;
      return this;
    }

    public Builder wifi_mlo_link_0_tx_link_speed(Int32Value wifi_mlo_link_0_tx_link_speed) {
      this.wifi_mlo_link_0_tx_link_speed = wifi_mlo_link_0_tx_link_speed;
      return this;
    }

    public Builder wifi_mlo_link_1_id(Int32Value wifi_mlo_link_1_id) {
      this.wifi_mlo_link_1_id = wifi_mlo_link_1_id;
      return this;
    }

    public Builder wifi_mlo_link_1_state(Int32Value wifi_mlo_link_1_state) {
      this.wifi_mlo_link_1_state = wifi_mlo_link_1_state;
      return this;
    }

    public Builder wifi_mlo_link_1_band(Int32Value wifi_mlo_link_1_band) {
      this.wifi_mlo_link_1_band = wifi_mlo_link_1_band;
      return this;
    }

    public Builder wifi_mlo_link_1_channel(Int32Value wifi_mlo_link_1_channel) {
      this.wifi_mlo_link_1_channel = wifi_mlo_link_1_channel;
      return this;
    }

    public Builder wifi_mlo_link_1_ap_mac_address(StringValue wifi_mlo_link_1_ap_mac_address) {
      this.wifi_mlo_link_1_ap_mac_address = wifi_mlo_link_1_ap_mac_address;
      return this;
    }

    public Builder wifi_mlo_link_1_rssi(Int32Value wifi_mlo_link_1_rssi) {
      this.wifi_mlo_link_1_rssi = wifi_mlo_link_1_rssi;
      return this;
    }

    public Builder wifi_mlo_link_1_rx_link_speed(Int32Value wifi_mlo_link_1_rx_link_speed) {
      this.wifi_mlo_link_1_rx_link_speed = wifi_mlo_link_1_rx_link_speed;
      return this;
    }

    public Builder wifi_mlo_link_1_tx_link_speed(Int32Value wifi_mlo_link_1_tx_link_speed) {
      this.wifi_mlo_link_1_tx_link_speed = wifi_mlo_link_1_tx_link_speed;
      return this;
    }

    public Builder wifi_mlo_link_2_id(Int32Value wifi_mlo_link_2_id) {
      this.wifi_mlo_link_2_id = wifi_mlo_link_2_id;
      return this;
    }

    public Builder wifi_mlo_link_2_state(Int32Value wifi_mlo_link_2_state) {
      this.wifi_mlo_link_2_state = wifi_mlo_link_2_state;
      return this;
    }

    public Builder wifi_mlo_link_2_band(Int32Value wifi_mlo_link_2_band) {
      this.wifi_mlo_link_2_band = wifi_mlo_link_2_band;
      return this;
    }

    public Builder wifi_mlo_link_2_channel(Int32Value wifi_mlo_link_2_channel) {
      this.wifi_mlo_link_2_channel = wifi_mlo_link_2_channel;
      return this;
    }

    public Builder wifi_mlo_link_2_ap_mac_address(StringValue wifi_mlo_link_2_ap_mac_address) {
      this.wifi_mlo_link_2_ap_mac_address = wifi_mlo_link_2_ap_mac_address;
      return this;
    }

    public Builder wifi_mlo_link_2_rssi(Int32Value wifi_mlo_link_2_rssi) {
      this.wifi_mlo_link_2_rssi = wifi_mlo_link_2_rssi;
      return this;
    }

    public Builder wifi_mlo_link_2_rx_link_speed(Int32Value wifi_mlo_link_2_rx_link_speed) {
      this.wifi_mlo_link_2_rx_link_speed = wifi_mlo_link_2_rx_link_speed;
      return this;
    }

    public Builder wifi_mlo_link_2_tx_link_speed(Int32Value wifi_mlo_link_2_tx_link_speed) {
      this.wifi_mlo_link_2_tx_link_speed = wifi_mlo_link_2_tx_link_speed;
      return this;
    }

    @Override
    public WifiEnd build() {
      return new WifiEnd(this);
    }
  }
}
