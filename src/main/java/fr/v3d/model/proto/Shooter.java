package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/**
 * Shooter (throughput test) part of an mScore result; sid names the test for its chart URL (UdpScenarioTask),
 * the computed results and the termination are read by MSCoreKpiPostProcessorConfiguration. No .proto is in
 * the tree: tags follow the order that class reads the fields in.
 */
public final class Shooter extends Message<Shooter, Shooter.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Shooter> ADAPTER = ProtoAdapter.newMessageAdapter(Shooter.class);
  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue sid;
  @WireField(tag = 2, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue date_iso8601_with_timezone;
  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value mscore_version;
  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value process_identifier;
  @WireField(tag = 5, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue tcp_congestion_control_machine;
  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value jitter_buffer_overflow;
  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value jitter_buffer_underrun;
  @WireField(tag = 8, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue root_cause_analysis_1;
  @WireField(tag = 9, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue root_cause_analysis_2;
  @WireField(tag = 10, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue root_cause_analysis_3;
  @WireField(tag = 11, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue th;
  @WireField(tag = 12, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue th_max;
  @WireField(tag = 13, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue max_theoretical_throughput;
  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_of_selected_servers;
  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_of_servers;
  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value terminaison_id;
  @WireField(tag = 17, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue terminaison_codemsg;
  public Shooter(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.sid = builder.sid;
    this.date_iso8601_with_timezone = builder.date_iso8601_with_timezone;
    this.mscore_version = builder.mscore_version;
    this.process_identifier = builder.process_identifier;
    this.tcp_congestion_control_machine = builder.tcp_congestion_control_machine;
    this.jitter_buffer_overflow = builder.jitter_buffer_overflow;
    this.jitter_buffer_underrun = builder.jitter_buffer_underrun;
    this.root_cause_analysis_1 = builder.root_cause_analysis_1;
    this.root_cause_analysis_2 = builder.root_cause_analysis_2;
    this.root_cause_analysis_3 = builder.root_cause_analysis_3;
    this.th = builder.th;
    this.th_max = builder.th_max;
    this.max_theoretical_throughput = builder.max_theoretical_throughput;
    this.number_of_selected_servers = builder.number_of_selected_servers;
    this.number_of_servers = builder.number_of_servers;
    this.terminaison_id = builder.terminaison_id;
    this.terminaison_codemsg = builder.terminaison_codemsg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sid = sid;
    builder.date_iso8601_with_timezone = date_iso8601_with_timezone;
    builder.mscore_version = mscore_version;
    builder.process_identifier = process_identifier;
    builder.tcp_congestion_control_machine = tcp_congestion_control_machine;
    builder.jitter_buffer_overflow = jitter_buffer_overflow;
    builder.jitter_buffer_underrun = jitter_buffer_underrun;
    builder.root_cause_analysis_1 = root_cause_analysis_1;
    builder.root_cause_analysis_2 = root_cause_analysis_2;
    builder.root_cause_analysis_3 = root_cause_analysis_3;
    builder.th = th;
    builder.th_max = th_max;
    builder.max_theoretical_throughput = max_theoretical_throughput;
    builder.number_of_selected_servers = number_of_selected_servers;
    builder.number_of_servers = number_of_servers;
    builder.terminaison_id = terminaison_id;
    builder.terminaison_codemsg = terminaison_codemsg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Shooter, Builder> {
    public StringValue sid;
    public StringValue date_iso8601_with_timezone;
    public Int32Value mscore_version;
    public Int32Value process_identifier;
    public StringValue tcp_congestion_control_machine;
    public Int32Value jitter_buffer_overflow;
    public Int32Value jitter_buffer_underrun;
    public StringValue root_cause_analysis_1;
    public StringValue root_cause_analysis_2;
    public StringValue root_cause_analysis_3;
    public DoubleValue th;
    public DoubleValue th_max;
    public DoubleValue max_theoretical_throughput;
    public Int32Value number_of_selected_servers;
    public Int32Value number_of_servers;
    public Int32Value terminaison_id;
    public StringValue terminaison_codemsg;

    public Builder sid(StringValue sid) {
      this.sid = sid;
      return this;
    }

    public Builder date_iso8601_with_timezone(StringValue date_iso8601_with_timezone) {
      this.date_iso8601_with_timezone = date_iso8601_with_timezone;
      return this;
    }

    public Builder mscore_version(Int32Value mscore_version) {
      this.mscore_version = mscore_version;
      return this;
    }

    public Builder process_identifier(Int32Value process_identifier) {
      this.process_identifier = process_identifier;
      return this;
    }

    public Builder tcp_congestion_control_machine(StringValue tcp_congestion_control_machine) {
      this.tcp_congestion_control_machine = tcp_congestion_control_machine;
      return this;
    }

    public Builder jitter_buffer_overflow(Int32Value jitter_buffer_overflow) {
      this.jitter_buffer_overflow = jitter_buffer_overflow;
      return this;
    }

    public Builder jitter_buffer_underrun(Int32Value jitter_buffer_underrun) {
      this.jitter_buffer_underrun = jitter_buffer_underrun;
      return this;
    }

    public Builder root_cause_analysis_1(StringValue root_cause_analysis_1) {
      this.root_cause_analysis_1 = root_cause_analysis_1;
      return this;
    }

    public Builder root_cause_analysis_2(StringValue root_cause_analysis_2) {
      this.root_cause_analysis_2 = root_cause_analysis_2;
      return this;
    }

    public Builder root_cause_analysis_3(StringValue root_cause_analysis_3) {
      this.root_cause_analysis_3 = root_cause_analysis_3;
      return this;
    }

    public Builder th(DoubleValue th) {
      this.th = th;
      return this;
    }

    public Builder th_max(DoubleValue th_max) {
      this.th_max = th_max;
      return this;
    }

    public Builder max_theoretical_throughput(DoubleValue max_theoretical_throughput) {
      this.max_theoretical_throughput = max_theoretical_throughput;
      return this;
    }

    public Builder number_of_selected_servers(Int32Value number_of_selected_servers) {
      this.number_of_selected_servers = number_of_selected_servers;
      return this;
    }

    public Builder number_of_servers(Int32Value number_of_servers) {
      this.number_of_servers = number_of_servers;
      return this;
    }

    public Builder terminaison_id(Int32Value terminaison_id) {
      this.terminaison_id = terminaison_id;
      return this;
    }

    public Builder terminaison_codemsg(StringValue terminaison_codemsg) {
      this.terminaison_codemsg = terminaison_codemsg;
      return this;
    }

    @Override
    public Shooter build() {
      return new Shooter(this);
    }
  }
}
