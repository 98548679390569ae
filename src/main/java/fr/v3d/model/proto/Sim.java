package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** SIM part of a KPI (SimPojoAdapter): the subscription the KPI was measured on. */
public final class Sim extends Message<Sim, Sim.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Sim> ADAPTER = ProtoAdapter.newMessageAdapter(Sim.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value subscription_id;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value slot_number;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue operator_label;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue imsi;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue msisdn;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value mcc;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value mnc;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue user_preference_data;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue user_preference_voice;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue user_preference_message;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value sim_status;

  public Sim(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.subscription_id = builder.subscription_id;
    this.slot_number = builder.slot_number;
    this.operator_label = builder.operator_label;
    this.imsi = builder.imsi;
    this.msisdn = builder.msisdn;
    this.mcc = builder.mcc;
    this.mnc = builder.mnc;
    this.user_preference_data = builder.user_preference_data;
    this.user_preference_voice = builder.user_preference_voice;
    this.user_preference_message = builder.user_preference_message;
    this.sim_status = builder.sim_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.subscription_id = subscription_id;
    builder.slot_number = slot_number;
    builder.operator_label = operator_label;
    builder.imsi = imsi;
    builder.msisdn = msisdn;
    builder.mcc = mcc;
    builder.mnc = mnc;
    builder.user_preference_data = user_preference_data;
    builder.user_preference_voice = user_preference_voice;
    builder.user_preference_message = user_preference_message;
    builder.sim_status = sim_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Sim, Builder> {
    public Int32Value subscription_id;
    public Int32Value slot_number;
    public StringValue operator_label;
    public StringValue imsi;
    public StringValue msisdn;
    public Int32Value mcc;
    public Int32Value mnc;
    public BoolValue user_preference_data;
    public BoolValue user_preference_voice;
    public BoolValue user_preference_message;
    public Int32Value sim_status;

    public Builder subscription_id(Int32Value subscription_id) {
      this.subscription_id = subscription_id;
      return this;
    }

    public Builder slot_number(Int32Value slot_number) {
      this.slot_number = slot_number;
      return this;
    }

    public Builder operator_label(StringValue operator_label) {
      this.operator_label = operator_label;
      return this;
    }

    public Builder imsi(StringValue imsi) {
      this.imsi = imsi;
      return this;
    }

    public Builder msisdn(StringValue msisdn) {
      this.msisdn = msisdn;
      return this;
    }

    public Builder mcc(Int32Value mcc) {
      this.mcc = mcc;
      return this;
    }

    public Builder mnc(Int32Value mnc) {
      this.mnc = mnc;
      return this;
    }

    public Builder user_preference_data(BoolValue user_preference_data) {
      this.user_preference_data = user_preference_data;
      return this;
    }

    public Builder user_preference_voice(BoolValue user_preference_voice) {
      this.user_preference_voice = user_preference_voice;
      return this;
    }

    public Builder user_preference_message(BoolValue user_preference_message) {
      this.user_preference_message = user_preference_message;
      return this;
    }

    public Builder sim_status(Int32Value sim_status) {
      this.sim_status = sim_status;
      return this;
    }

    @Override
    public Sim build() {
      return new Sim(this);
    }
  }
}
