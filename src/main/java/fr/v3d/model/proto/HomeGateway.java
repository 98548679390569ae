package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Home gateway part of a KPI (HomeGatewayPartPojoAdapter): the gateway the phone is connected through. */
public final class HomeGateway extends Message<HomeGateway, HomeGateway.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<HomeGateway> ADAPTER = ProtoAdapter.newMessageAdapter(HomeGateway.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue serial_number;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue model;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue firmware_version;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value uptime;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value reboot_number;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue primary_dns_server;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue secondary_dns_server;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue ip_address;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue private_ip_address;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue cpu_load;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue memory_load;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value local_crc;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value remote_crc;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value local_hec;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value remote_hec;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value device_count;

  public HomeGateway(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.serial_number = builder.serial_number;
    this.model = builder.model;
    this.firmware_version = builder.firmware_version;
    this.uptime = builder.uptime;
    this.reboot_number = builder.reboot_number;
    this.primary_dns_server = builder.primary_dns_server;
    this.secondary_dns_server = builder.secondary_dns_server;
    this.ip_address = builder.ip_address;
    this.private_ip_address = builder.private_ip_address;
    this.cpu_load = builder.cpu_load;
    this.memory_load = builder.memory_load;
    this.local_crc = builder.local_crc;
    this.remote_crc = builder.remote_crc;
    this.local_hec = builder.local_hec;
    this.remote_hec = builder.remote_hec;
    this.device_count = builder.device_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.serial_number = serial_number;
    builder.model = model;
    builder.firmware_version = firmware_version;
    builder.uptime = uptime;
    builder.reboot_number = reboot_number;
    builder.primary_dns_server = primary_dns_server;
    builder.secondary_dns_server = secondary_dns_server;
    builder.ip_address = ip_address;
    builder.private_ip_address = private_ip_address;
    builder.cpu_load = cpu_load;
    builder.memory_load = memory_load;
    builder.local_crc = local_crc;
    builder.remote_crc = remote_crc;
    builder.local_hec = local_hec;
    builder.remote_hec = remote_hec;
    builder.device_count = device_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<HomeGateway, Builder> {
    public StringValue serial_number;
    public StringValue model;
    public StringValue firmware_version;
    public Int32Value uptime;
    public Int32Value reboot_number;
    public StringValue primary_dns_server;
    public StringValue secondary_dns_server;
    public StringValue ip_address;
    public StringValue private_ip_address;
    public DoubleValue cpu_load;
    public DoubleValue memory_load;
    public Int64Value local_crc;
    public Int64Value remote_crc;
    public Int64Value local_hec;
    public Int64Value remote_hec;
    public Int32Value device_count;

    public Builder serial_number(StringValue serial_number) {
      this.serial_number = serial_number;
      return this;
    }

    public Builder model(StringValue model) {
      this.model = model;
      return this;
    }

    public Builder firmware_version(StringValue firmware_version) {
      this.firmware_version = firmware_version;
      return this;
    }

    public Builder uptime(Int32Value uptime) {
      this.uptime = uptime;
      return this;
    }

    public Builder reboot_number(Int32Value reboot_number) {
      this.reboot_number = reboot_number;
      return this;
    }

    public Builder primary_dns_server(StringValue primary_dns_server) {
      this.primary_dns_server = primary_dns_server;
      return this;
    }

    public Builder secondary_dns_server(StringValue secondary_dns_server) {
      this.secondary_dns_server = secondary_dns_server;
      return this;
    }

    public Builder ip_address(StringValue ip_address) {
      this.ip_address = ip_address;
      return this;
    }

    public Builder private_ip_address(StringValue private_ip_address) {
      this.private_ip_address = private_ip_address;
      return this;
    }

    public Builder cpu_load(DoubleValue cpu_load) {
      this.cpu_load = cpu_load;
      return this;
    }

    public Builder memory_load(DoubleValue memory_load) {
      this.memory_load = memory_load;
      return this;
    }

    public Builder local_crc(Int64Value local_crc) {
      this.local_crc = local_crc;
      return this;
    }

    public Builder remote_crc(Int64Value remote_crc) {
      this.remote_crc = remote_crc;
      return this;
    }

    public Builder local_hec(Int64Value local_hec) {
      this.local_hec = local_hec;
      return this;
    }

    public Builder remote_hec(Int64Value remote_hec) {
      this.remote_hec = remote_hec;
      return this;
    }

    public Builder device_count(Int32Value device_count) {
      this.device_count = device_count;
      return this;
    }

    @Override
    public HomeGateway build() {
      return new HomeGateway(this);
    }
  }
}
