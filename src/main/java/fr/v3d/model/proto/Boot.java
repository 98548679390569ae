package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Boot part of a boot KPI (BootKpiPojoAdapter): cause and best user techno, and the device the KPI was measured on (BootPartPojoAdapter). */
public final class Boot extends Message<Boot, Boot.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Boot> ADAPTER = ProtoAdapter.newMessageAdapter(Boot.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue boot_cause;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value best_user_techno;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue manufacturer;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue model;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue os_version;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue dqa_version_name;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue dqa_type;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value current_sim_count;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_of_sim_slot;

  public Boot(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.boot_cause = builder.boot_cause;
    this.best_user_techno = builder.best_user_techno;
    this.manufacturer = builder.manufacturer;
    this.model = builder.model;
    this.os_version = builder.os_version;
    this.dqa_version_name = builder.dqa_version_name;
    this.dqa_type = builder.dqa_type;
    this.current_sim_count = builder.current_sim_count;
    this.number_of_sim_slot = builder.number_of_sim_slot;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.boot_cause = boot_cause;
    builder.best_user_techno = best_user_techno;
    builder.manufacturer = manufacturer;
    builder.model = model;
    builder.os_version = os_version;
    builder.dqa_version_name = dqa_version_name;
    builder.dqa_type = dqa_type;
    builder.current_sim_count = current_sim_count;
    builder.number_of_sim_slot = number_of_sim_slot;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Boot, Builder> {
    public StringValue boot_cause;
    public Int32Value best_user_techno;
    public StringValue manufacturer;
    public StringValue model;
    public StringValue os_version;
    public StringValue dqa_version_name;
    public StringValue dqa_type;
    public Int32Value current_sim_count;
    public Int32Value number_of_sim_slot;

    public Builder boot_cause(StringValue boot_cause) {
      this.boot_cause = boot_cause;
      return this;
    }

    public Builder best_user_techno(Int32Value best_user_techno) {
      this.best_user_techno = best_user_techno;
      return this;
    }

    public Builder manufacturer(StringValue manufacturer) {
      this.manufacturer = manufacturer;
      return this;
    }

    public Builder model(StringValue model) {
      this.model = model;
      return this;
    }

    public Builder os_version(StringValue os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder dqa_version_name(StringValue dqa_version_name) {
      this.dqa_version_name = dqa_version_name;
      return this;
    }

    public Builder dqa_type(StringValue dqa_type) {
      this.dqa_type = dqa_type;
      return this;
    }

    public Builder current_sim_count(Int32Value current_sim_count) {
      this.current_sim_count = current_sim_count;
      return this;
    }

    public Builder number_of_sim_slot(Int32Value number_of_sim_slot) {
      this.number_of_sim_slot = number_of_sim_slot;
      return this;
    }

    @Override
    public Boot build() {
      return new Boot(this);
    }
  }
}
