package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Device information part of a KPI (DeviceInformationPojoAdapter): Wi-Fi MAC address and permission mask. */
public final class DeviceInformation extends Message<DeviceInformation, DeviceInformation.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DeviceInformation> ADAPTER = ProtoAdapter.newMessageAdapter(DeviceInformation.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue wifi_device_mac_address;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value permissions;

  public DeviceInformation(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.wifi_device_mac_address = builder.wifi_device_mac_address;
    this.permissions = builder.permissions;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_device_mac_address = wifi_device_mac_address;
    builder.permissions = permissions;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<DeviceInformation, Builder> {
    public StringValue wifi_device_mac_address;
    public Int64Value permissions;

    public Builder wifi_device_mac_address(StringValue wifi_device_mac_address) {
      this.wifi_device_mac_address = wifi_device_mac_address;
      return this;
    }

    public Builder permissions(Int64Value permissions) {
      this.permissions = permissions;
      return this;
    }

    @Override
    public DeviceInformation build() {
      return new DeviceInformation(this);
    }
  }
}
