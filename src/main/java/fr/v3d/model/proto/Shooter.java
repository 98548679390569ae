package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Shooter (throughput test) part of an mScore result; sid names the test for its chart URL (UdpScenarioTask),
 * the computed results and the termination are read by MSCoreKpiPostProcessorConfiguration. No .proto is in
 * the tree: tags 1-17 follow the order that class reads the fields in; the UDP fields (th_max to number_of_servers and the
 * last three) come from the UDP part (ShooterKpiPojoAdapter), the others from the shooter part (ShooterPartPojoAdapter). */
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

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue achievable_throughput;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value acknowledgements_in;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue cpu_load_percent;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value direction;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue geo_ip_as;

  @WireField(tag = 23, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue geo_ip_city;

  @WireField(tag = 24, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue geo_ip_country;

  @WireField(tag = 25, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value initial_receiver_window_size;

  @WireField(tag = 26, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue ip_port_destination;

  @WireField(tag = 27, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue ip_port_source;

  @WireField(tag = 28, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value jitter_average;

  @WireField(tag = 29, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value jitter_maximum;

  @WireField(tag = 30, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value jitter_minimum;

  @WireField(tag = 31, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value maximum_receiver_window_size;

  @WireField(tag = 32, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue mean_opinion_score;

  @WireField(tag = 33, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue memory_load_percent;

  @WireField(tag = 34, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string1;

  @WireField(tag = 35, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string10;

  @WireField(tag = 36, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string11;

  @WireField(tag = 37, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string12;

  @WireField(tag = 38, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string13;

  @WireField(tag = 39, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string14;

  @WireField(tag = 40, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string15;

  @WireField(tag = 41, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string2;

  @WireField(tag = 42, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string3;

  @WireField(tag = 43, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string4;

  @WireField(tag = 44, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string5;

  @WireField(tag = 45, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string6;

  @WireField(tag = 46, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string7;

  @WireField(tag = 47, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string8;

  @WireField(tag = 48, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue mscore_custom_string9;

  @WireField(tag = 49, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue net_throughput_rx;

  @WireField(tag = 50, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue net_throughput_tx;

  @WireField(tag = 51, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_rtt;

  @WireField(tag = 52, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_sockets_configuration;

  @WireField(tag = 53, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_syn;

  @WireField(tag = 54, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_syn_ack;

  @WireField(tag = 55, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_tests;

  @WireField(tag = 56, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile10_bif;

  @WireField(tag = 57, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile10_burst_download_sent_bytes;

  @WireField(tag = 58, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile10_burst_upload_received_bytes;

  @WireField(tag = 59, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile10_burst_upload_sent_bytes;

  @WireField(tag = 60, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile10_interack;

  @WireField(tag = 61, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile10_rtt;

  @WireField(tag = 62, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile10_rwin;

  @WireField(tag = 63, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue percentile10_throughput;

  @WireField(tag = 64, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile50_bif;

  @WireField(tag = 65, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile50_burst_download_sent_bytes;

  @WireField(tag = 66, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile50_burst_upload_received_bytes;

  @WireField(tag = 67, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile50_burst_upload_sent_bytes;

  @WireField(tag = 68, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile50_interack;

  @WireField(tag = 69, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile50_rtt;

  @WireField(tag = 70, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile50_rwin;

  @WireField(tag = 71, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue percentile50_throughput;

  @WireField(tag = 72, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile90_bif;

  @WireField(tag = 73, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile90_burst_download_sent_bytes;

  @WireField(tag = 74, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile90_burst_upload_received_bytes;

  @WireField(tag = 75, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value percentile90_burst_upload_sent_bytes;

  @WireField(tag = 76, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile90_interack;

  @WireField(tag = 77, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile90_rtt;

  @WireField(tag = 78, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value percentile90_rwin;

  @WireField(tag = 79, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue percentile90_throughput;

  @WireField(tag = 80, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value port;

  @WireField(tag = 81, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value retransmitted;

  @WireField(tag = 82, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue retransmitted_percent;

  @WireField(tag = 83, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value retransmitted_rto;

  @WireField(tag = 84, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value retransmitted_sack;

  @WireField(tag = 85, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue root_cause_analysis_congestion_percent;

  @WireField(tag = 86, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue root_cause_analysis_cwnd_percent;

  @WireField(tag = 87, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue root_cause_analysis_retrans_percent;

  @WireField(tag = 88, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue root_cause_analysis_rwin_percent;

  @WireField(tag = 89, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue root_cause_analysis_stall_percent;

  @WireField(tag = 90, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_average;

  @WireField(tag = 91, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_maximum;

  @WireField(tag = 92, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rtt_minimum;

  @WireField(tag = 93, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value segments_out;

  @WireField(tag = 94, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value service_access;

  @WireField(tag = 95, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value size;

  @WireField(tag = 96, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value target_rtt;

  @WireField(tag = 97, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value tcp_ca_state;

  @WireField(tag = 98, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue tcp_options;

  @WireField(tag = 99, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value tcp_state;

  @WireField(tag = 100, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value thread_id;

  @WireField(tag = 101, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value threads_number;

  @WireField(tag = 102, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value throughput_type_id;

  @WireField(tag = 103, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value time_elapsed;

  @WireField(tag = 104, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue type_test;

  @WireField(tag = 105, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue url;

  @WireField(tag = 106, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue url_result;

  @WireField(tag = 107, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue user_agent;

  @WireField(tag = 108, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue var_directory;

  @WireField(tag = 109, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value volume;

  @WireField(tag = 110, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue working_directory;

  @WireField(tag = 111, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value number_of_used_servers;

  @WireField(tag = 112, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue multi_server_list;

  @WireField(tag = 113, adapter = "fr.v3d.model.proto.BoolValue#ADAPTER")
  public final BoolValue max_throughput_reached;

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
    this.achievable_throughput = builder.achievable_throughput;
    this.acknowledgements_in = builder.acknowledgements_in;
    this.cpu_load_percent = builder.cpu_load_percent;
    this.direction = builder.direction;
    this.geo_ip_as = builder.geo_ip_as;
    this.geo_ip_city = builder.geo_ip_city;
    this.geo_ip_country = builder.geo_ip_country;
    this.initial_receiver_window_size = builder.initial_receiver_window_size;
    this.ip_port_destination = builder.ip_port_destination;
    this.ip_port_source = builder.ip_port_source;
    this.jitter_average = builder.jitter_average;
    this.jitter_maximum = builder.jitter_maximum;
    this.jitter_minimum = builder.jitter_minimum;
    this.maximum_receiver_window_size = builder.maximum_receiver_window_size;
    this.mean_opinion_score = builder.mean_opinion_score;
    this.memory_load_percent = builder.memory_load_percent;
    this.mscore_custom_string1 = builder.mscore_custom_string1;
    this.mscore_custom_string10 = builder.mscore_custom_string10;
    this.mscore_custom_string11 = builder.mscore_custom_string11;
    this.mscore_custom_string12 = builder.mscore_custom_string12;
    this.mscore_custom_string13 = builder.mscore_custom_string13;
    this.mscore_custom_string14 = builder.mscore_custom_string14;
    this.mscore_custom_string15 = builder.mscore_custom_string15;
    this.mscore_custom_string2 = builder.mscore_custom_string2;
    this.mscore_custom_string3 = builder.mscore_custom_string3;
    this.mscore_custom_string4 = builder.mscore_custom_string4;
    this.mscore_custom_string5 = builder.mscore_custom_string5;
    this.mscore_custom_string6 = builder.mscore_custom_string6;
    this.mscore_custom_string7 = builder.mscore_custom_string7;
    this.mscore_custom_string8 = builder.mscore_custom_string8;
    this.mscore_custom_string9 = builder.mscore_custom_string9;
    this.net_throughput_rx = builder.net_throughput_rx;
    this.net_throughput_tx = builder.net_throughput_tx;
    this.number_rtt = builder.number_rtt;
    this.number_sockets_configuration = builder.number_sockets_configuration;
    this.number_syn = builder.number_syn;
    this.number_syn_ack = builder.number_syn_ack;
    this.number_tests = builder.number_tests;
    this.percentile10_bif = builder.percentile10_bif;
    this.percentile10_burst_download_sent_bytes = builder.percentile10_burst_download_sent_bytes;
    this.percentile10_burst_upload_received_bytes = builder.percentile10_burst_upload_received_bytes;
    this.percentile10_burst_upload_sent_bytes = builder.percentile10_burst_upload_sent_bytes;
    this.percentile10_interack = builder.percentile10_interack;
    this.percentile10_rtt = builder.percentile10_rtt;
    this.percentile10_rwin = builder.percentile10_rwin;
    this.percentile10_throughput = builder.percentile10_throughput;
    this.percentile50_bif = builder.percentile50_bif;
    this.percentile50_burst_download_sent_bytes = builder.percentile50_burst_download_sent_bytes;
    this.percentile50_burst_upload_received_bytes = builder.percentile50_burst_upload_received_bytes;
    this.percentile50_burst_upload_sent_bytes = builder.percentile50_burst_upload_sent_bytes;
    this.percentile50_interack = builder.percentile50_interack;
    this.percentile50_rtt = builder.percentile50_rtt;
    this.percentile50_rwin = builder.percentile50_rwin;
    this.percentile50_throughput = builder.percentile50_throughput;
    this.percentile90_bif = builder.percentile90_bif;
    this.percentile90_burst_download_sent_bytes = builder.percentile90_burst_download_sent_bytes;
    this.percentile90_burst_upload_received_bytes = builder.percentile90_burst_upload_received_bytes;
    this.percentile90_burst_upload_sent_bytes = builder.percentile90_burst_upload_sent_bytes;
    this.percentile90_interack = builder.percentile90_interack;
    this.percentile90_rtt = builder.percentile90_rtt;
    this.percentile90_rwin = builder.percentile90_rwin;
    this.percentile90_throughput = builder.percentile90_throughput;
    this.port = builder.port;
    this.retransmitted = builder.retransmitted;
    this.retransmitted_percent = builder.retransmitted_percent;
    this.retransmitted_rto = builder.retransmitted_rto;
    this.retransmitted_sack = builder.retransmitted_sack;
    this.root_cause_analysis_congestion_percent = builder.root_cause_analysis_congestion_percent;
    this.root_cause_analysis_cwnd_percent = builder.root_cause_analysis_cwnd_percent;
    this.root_cause_analysis_retrans_percent = builder.root_cause_analysis_retrans_percent;
    this.root_cause_analysis_rwin_percent = builder.root_cause_analysis_rwin_percent;
    this.root_cause_analysis_stall_percent = builder.root_cause_analysis_stall_percent;
    this.rtt_average = builder.rtt_average;
    this.rtt_maximum = builder.rtt_maximum;
    this.rtt_minimum = builder.rtt_minimum;
    this.segments_out = builder.segments_out;
    this.service_access = builder.service_access;
    this.size = builder.size;
    this.target_rtt = builder.target_rtt;
    this.tcp_ca_state = builder.tcp_ca_state;
    this.tcp_options = builder.tcp_options;
    this.tcp_state = builder.tcp_state;
    this.thread_id = builder.thread_id;
    this.threads_number = builder.threads_number;
    this.throughput_type_id = builder.throughput_type_id;
    this.time_elapsed = builder.time_elapsed;
    this.type_test = builder.type_test;
    this.url = builder.url;
    this.url_result = builder.url_result;
    this.user_agent = builder.user_agent;
    this.var_directory = builder.var_directory;
    this.volume = builder.volume;
    this.working_directory = builder.working_directory;
    this.number_of_used_servers = builder.number_of_used_servers;
    this.multi_server_list = builder.multi_server_list;
    this.max_throughput_reached = builder.max_throughput_reached;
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
    builder.achievable_throughput = achievable_throughput;
    builder.acknowledgements_in = acknowledgements_in;
    builder.cpu_load_percent = cpu_load_percent;
    builder.direction = direction;
    builder.geo_ip_as = geo_ip_as;
    builder.geo_ip_city = geo_ip_city;
    builder.geo_ip_country = geo_ip_country;
    builder.initial_receiver_window_size = initial_receiver_window_size;
    builder.ip_port_destination = ip_port_destination;
    builder.ip_port_source = ip_port_source;
    builder.jitter_average = jitter_average;
    builder.jitter_maximum = jitter_maximum;
    builder.jitter_minimum = jitter_minimum;
    builder.maximum_receiver_window_size = maximum_receiver_window_size;
    builder.mean_opinion_score = mean_opinion_score;
    builder.memory_load_percent = memory_load_percent;
    builder.mscore_custom_string1 = mscore_custom_string1;
    builder.mscore_custom_string10 = mscore_custom_string10;
    builder.mscore_custom_string11 = mscore_custom_string11;
    builder.mscore_custom_string12 = mscore_custom_string12;
    builder.mscore_custom_string13 = mscore_custom_string13;
    builder.mscore_custom_string14 = mscore_custom_string14;
    builder.mscore_custom_string15 = mscore_custom_string15;
    builder.mscore_custom_string2 = mscore_custom_string2;
    builder.mscore_custom_string3 = mscore_custom_string3;
    builder.mscore_custom_string4 = mscore_custom_string4;
    builder.mscore_custom_string5 = mscore_custom_string5;
    builder.mscore_custom_string6 = mscore_custom_string6;
    builder.mscore_custom_string7 = mscore_custom_string7;
    builder.mscore_custom_string8 = mscore_custom_string8;
    builder.mscore_custom_string9 = mscore_custom_string9;
    builder.net_throughput_rx = net_throughput_rx;
    builder.net_throughput_tx = net_throughput_tx;
    builder.number_rtt = number_rtt;
    builder.number_sockets_configuration = number_sockets_configuration;
    builder.number_syn = number_syn;
    builder.number_syn_ack = number_syn_ack;
    builder.number_tests = number_tests;
    builder.percentile10_bif = percentile10_bif;
    builder.percentile10_burst_download_sent_bytes = percentile10_burst_download_sent_bytes;
    builder.percentile10_burst_upload_received_bytes = percentile10_burst_upload_received_bytes;
    builder.percentile10_burst_upload_sent_bytes = percentile10_burst_upload_sent_bytes;
    builder.percentile10_interack = percentile10_interack;
    builder.percentile10_rtt = percentile10_rtt;
    builder.percentile10_rwin = percentile10_rwin;
    builder.percentile10_throughput = percentile10_throughput;
    builder.percentile50_bif = percentile50_bif;
    builder.percentile50_burst_download_sent_bytes = percentile50_burst_download_sent_bytes;
    builder.percentile50_burst_upload_received_bytes = percentile50_burst_upload_received_bytes;
    builder.percentile50_burst_upload_sent_bytes = percentile50_burst_upload_sent_bytes;
    builder.percentile50_interack = percentile50_interack;
    builder.percentile50_rtt = percentile50_rtt;
    builder.percentile50_rwin = percentile50_rwin;
    builder.percentile50_throughput = percentile50_throughput;
    builder.percentile90_bif = percentile90_bif;
    builder.percentile90_burst_download_sent_bytes = percentile90_burst_download_sent_bytes;
    builder.percentile90_burst_upload_received_bytes = percentile90_burst_upload_received_bytes;
    builder.percentile90_burst_upload_sent_bytes = percentile90_burst_upload_sent_bytes;
    builder.percentile90_interack = percentile90_interack;
    builder.percentile90_rtt = percentile90_rtt;
    builder.percentile90_rwin = percentile90_rwin;
    builder.percentile90_throughput = percentile90_throughput;
    builder.port = port;
    builder.retransmitted = retransmitted;
    builder.retransmitted_percent = retransmitted_percent;
    builder.retransmitted_rto = retransmitted_rto;
    builder.retransmitted_sack = retransmitted_sack;
    builder.root_cause_analysis_congestion_percent = root_cause_analysis_congestion_percent;
    builder.root_cause_analysis_cwnd_percent = root_cause_analysis_cwnd_percent;
    builder.root_cause_analysis_retrans_percent = root_cause_analysis_retrans_percent;
    builder.root_cause_analysis_rwin_percent = root_cause_analysis_rwin_percent;
    builder.root_cause_analysis_stall_percent = root_cause_analysis_stall_percent;
    builder.rtt_average = rtt_average;
    builder.rtt_maximum = rtt_maximum;
    builder.rtt_minimum = rtt_minimum;
    builder.segments_out = segments_out;
    builder.service_access = service_access;
    builder.size = size;
    builder.target_rtt = target_rtt;
    builder.tcp_ca_state = tcp_ca_state;
    builder.tcp_options = tcp_options;
    builder.tcp_state = tcp_state;
    builder.thread_id = thread_id;
    builder.threads_number = threads_number;
    builder.throughput_type_id = throughput_type_id;
    builder.time_elapsed = time_elapsed;
    builder.type_test = type_test;
    builder.url = url;
    builder.url_result = url_result;
    builder.user_agent = user_agent;
    builder.var_directory = var_directory;
    builder.volume = volume;
    builder.working_directory = working_directory;
    builder.number_of_used_servers = number_of_used_servers;
    builder.multi_server_list = multi_server_list;
    builder.max_throughput_reached = max_throughput_reached;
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
    public DoubleValue achievable_throughput;
    public Int32Value acknowledgements_in;
    public DoubleValue cpu_load_percent;
    public Int32Value direction;
    public StringValue geo_ip_as;
    public StringValue geo_ip_city;
    public StringValue geo_ip_country;
    public Int64Value initial_receiver_window_size;
    public StringValue ip_port_destination;
    public StringValue ip_port_source;
    public Int64Value jitter_average;
    public Int64Value jitter_maximum;
    public Int64Value jitter_minimum;
    public Int64Value maximum_receiver_window_size;
    public FloatValue mean_opinion_score;
    public DoubleValue memory_load_percent;
    public StringValue mscore_custom_string1;
    public StringValue mscore_custom_string10;
    public StringValue mscore_custom_string11;
    public StringValue mscore_custom_string12;
    public StringValue mscore_custom_string13;
    public StringValue mscore_custom_string14;
    public StringValue mscore_custom_string15;
    public StringValue mscore_custom_string2;
    public StringValue mscore_custom_string3;
    public StringValue mscore_custom_string4;
    public StringValue mscore_custom_string5;
    public StringValue mscore_custom_string6;
    public StringValue mscore_custom_string7;
    public StringValue mscore_custom_string8;
    public StringValue mscore_custom_string9;
    public DoubleValue net_throughput_rx;
    public DoubleValue net_throughput_tx;
    public Int32Value number_rtt;
    public Int32Value number_sockets_configuration;
    public Int32Value number_syn;
    public Int32Value number_syn_ack;
    public Int32Value number_tests;
    public Int64Value percentile10_bif;
    public Int32Value percentile10_burst_download_sent_bytes;
    public Int32Value percentile10_burst_upload_received_bytes;
    public Int32Value percentile10_burst_upload_sent_bytes;
    public Int64Value percentile10_interack;
    public Int64Value percentile10_rtt;
    public Int64Value percentile10_rwin;
    public DoubleValue percentile10_throughput;
    public Int64Value percentile50_bif;
    public Int32Value percentile50_burst_download_sent_bytes;
    public Int32Value percentile50_burst_upload_received_bytes;
    public Int32Value percentile50_burst_upload_sent_bytes;
    public Int64Value percentile50_interack;
    public Int64Value percentile50_rtt;
    public Int64Value percentile50_rwin;
    public DoubleValue percentile50_throughput;
    public Int64Value percentile90_bif;
    public Int32Value percentile90_burst_download_sent_bytes;
    public Int32Value percentile90_burst_upload_received_bytes;
    public Int32Value percentile90_burst_upload_sent_bytes;
    public Int64Value percentile90_interack;
    public Int64Value percentile90_rtt;
    public Int64Value percentile90_rwin;
    public DoubleValue percentile90_throughput;
    public Int32Value port;
    public Int32Value retransmitted;
    public DoubleValue retransmitted_percent;
    public Int32Value retransmitted_rto;
    public Int32Value retransmitted_sack;
    public DoubleValue root_cause_analysis_congestion_percent;
    public DoubleValue root_cause_analysis_cwnd_percent;
    public DoubleValue root_cause_analysis_retrans_percent;
    public DoubleValue root_cause_analysis_rwin_percent;
    public DoubleValue root_cause_analysis_stall_percent;
    public Int64Value rtt_average;
    public Int64Value rtt_maximum;
    public Int64Value rtt_minimum;
    public Int32Value segments_out;
    public Int64Value service_access;
    public Int64Value size;
    public Int64Value target_rtt;
    public Int32Value tcp_ca_state;
    public StringValue tcp_options;
    public Int32Value tcp_state;
    public Int64Value thread_id;
    public Int32Value threads_number;
    public Int32Value throughput_type_id;
    public Int64Value time_elapsed;
    public StringValue type_test;
    public StringValue url;
    public StringValue url_result;
    public StringValue user_agent;
    public DoubleValue var_directory;
    public Int64Value volume;
    public DoubleValue working_directory;
    public Int32Value number_of_used_servers;
    public StringValue multi_server_list;
    public BoolValue max_throughput_reached;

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

    public Builder achievable_throughput(DoubleValue achievable_throughput) {
      this.achievable_throughput = achievable_throughput;
      return this;
    }

    public Builder acknowledgements_in(Int32Value acknowledgements_in) {
      this.acknowledgements_in = acknowledgements_in;
      return this;
    }

    public Builder cpu_load_percent(DoubleValue cpu_load_percent) {
      this.cpu_load_percent = cpu_load_percent;
      return this;
    }

    public Builder direction(Int32Value direction) {
      this.direction = direction;
      return this;
    }

    public Builder geo_ip_as(StringValue geo_ip_as) {
      this.geo_ip_as = geo_ip_as;
      return this;
    }

    public Builder geo_ip_city(StringValue geo_ip_city) {
      this.geo_ip_city = geo_ip_city;
      return this;
    }

    public Builder geo_ip_country(StringValue geo_ip_country) {
      this.geo_ip_country = geo_ip_country;
      return this;
    }

    public Builder initial_receiver_window_size(Int64Value initial_receiver_window_size) {
      this.initial_receiver_window_size = initial_receiver_window_size;
      return this;
    }

    public Builder ip_port_destination(StringValue ip_port_destination) {
      this.ip_port_destination = ip_port_destination;
      return this;
    }

    public Builder ip_port_source(StringValue ip_port_source) {
      this.ip_port_source = ip_port_source;
      return this;
    }

    public Builder jitter_average(Int64Value jitter_average) {
      this.jitter_average = jitter_average;
      return this;
    }

    public Builder jitter_maximum(Int64Value jitter_maximum) {
      this.jitter_maximum = jitter_maximum;
      return this;
    }

    public Builder jitter_minimum(Int64Value jitter_minimum) {
      this.jitter_minimum = jitter_minimum;
      return this;
    }

    public Builder maximum_receiver_window_size(Int64Value maximum_receiver_window_size) {
      this.maximum_receiver_window_size = maximum_receiver_window_size;
      return this;
    }

    public Builder mean_opinion_score(FloatValue mean_opinion_score) {
      this.mean_opinion_score = mean_opinion_score;
      return this;
    }

    public Builder memory_load_percent(DoubleValue memory_load_percent) {
      this.memory_load_percent = memory_load_percent;
      return this;
    }

    public Builder mscore_custom_string1(StringValue mscore_custom_string1) {
      this.mscore_custom_string1 = mscore_custom_string1;
      return this;
    }

    public Builder mscore_custom_string10(StringValue mscore_custom_string10) {
      this.mscore_custom_string10 = mscore_custom_string10;
      return this;
    }

    public Builder mscore_custom_string11(StringValue mscore_custom_string11) {
      this.mscore_custom_string11 = mscore_custom_string11;
      return this;
    }

    public Builder mscore_custom_string12(StringValue mscore_custom_string12) {
      this.mscore_custom_string12 = mscore_custom_string12;
      return this;
    }

    public Builder mscore_custom_string13(StringValue mscore_custom_string13) {
      this.mscore_custom_string13 = mscore_custom_string13;
      return this;
    }

    public Builder mscore_custom_string14(StringValue mscore_custom_string14) {
      this.mscore_custom_string14 = mscore_custom_string14;
      return this;
    }

    public Builder mscore_custom_string15(StringValue mscore_custom_string15) {
      this.mscore_custom_string15 = mscore_custom_string15;
      return this;
    }

    public Builder mscore_custom_string2(StringValue mscore_custom_string2) {
      this.mscore_custom_string2 = mscore_custom_string2;
      return this;
    }

    public Builder mscore_custom_string3(StringValue mscore_custom_string3) {
      this.mscore_custom_string3 = mscore_custom_string3;
      return this;
    }

    public Builder mscore_custom_string4(StringValue mscore_custom_string4) {
      this.mscore_custom_string4 = mscore_custom_string4;
      return this;
    }

    public Builder mscore_custom_string5(StringValue mscore_custom_string5) {
      this.mscore_custom_string5 = mscore_custom_string5;
      return this;
    }

    public Builder mscore_custom_string6(StringValue mscore_custom_string6) {
      this.mscore_custom_string6 = mscore_custom_string6;
      return this;
    }

    public Builder mscore_custom_string7(StringValue mscore_custom_string7) {
      this.mscore_custom_string7 = mscore_custom_string7;
      return this;
    }

    public Builder mscore_custom_string8(StringValue mscore_custom_string8) {
      this.mscore_custom_string8 = mscore_custom_string8;
      return this;
    }

    public Builder mscore_custom_string9(StringValue mscore_custom_string9) {
      this.mscore_custom_string9 = mscore_custom_string9;
      return this;
    }

    public Builder net_throughput_rx(DoubleValue net_throughput_rx) {
      this.net_throughput_rx = net_throughput_rx;
      return this;
    }

    public Builder net_throughput_tx(DoubleValue net_throughput_tx) {
      this.net_throughput_tx = net_throughput_tx;
      return this;
    }

    public Builder number_rtt(Int32Value number_rtt) {
      this.number_rtt = number_rtt;
      return this;
    }

    public Builder number_sockets_configuration(Int32Value number_sockets_configuration) {
      this.number_sockets_configuration = number_sockets_configuration;
      return this;
    }

    public Builder number_syn(Int32Value number_syn) {
      this.number_syn = number_syn;
      return this;
    }

    public Builder number_syn_ack(Int32Value number_syn_ack) {
      this.number_syn_ack = number_syn_ack;
      return this;
    }

    public Builder number_tests(Int32Value number_tests) {
      this.number_tests = number_tests;
      return this;
    }

    public Builder percentile10_bif(Int64Value percentile10_bif) {
      this.percentile10_bif = percentile10_bif;
      return this;
    }

    public Builder percentile10_burst_download_sent_bytes(Int32Value percentile10_burst_download_sent_bytes) {
      this.percentile10_burst_download_sent_bytes = percentile10_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile10_burst_upload_received_bytes(Int32Value percentile10_burst_upload_received_bytes) {
      this.percentile10_burst_upload_received_bytes = percentile10_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile10_burst_upload_sent_bytes(Int32Value percentile10_burst_upload_sent_bytes) {
      this.percentile10_burst_upload_sent_bytes = percentile10_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile10_interack(Int64Value percentile10_interack) {
      this.percentile10_interack = percentile10_interack;
      return this;
    }

    public Builder percentile10_rtt(Int64Value percentile10_rtt) {
      this.percentile10_rtt = percentile10_rtt;
      return this;
    }

    public Builder percentile10_rwin(Int64Value percentile10_rwin) {
      this.percentile10_rwin = percentile10_rwin;
      return this;
    }

    public Builder percentile10_throughput(DoubleValue percentile10_throughput) {
      this.percentile10_throughput = percentile10_throughput;
      return this;
    }

    public Builder percentile50_bif(Int64Value percentile50_bif) {
      this.percentile50_bif = percentile50_bif;
      return this;
    }

    public Builder percentile50_burst_download_sent_bytes(Int32Value percentile50_burst_download_sent_bytes) {
      this.percentile50_burst_download_sent_bytes = percentile50_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile50_burst_upload_received_bytes(Int32Value percentile50_burst_upload_received_bytes) {
      this.percentile50_burst_upload_received_bytes = percentile50_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile50_burst_upload_sent_bytes(Int32Value percentile50_burst_upload_sent_bytes) {
      this.percentile50_burst_upload_sent_bytes = percentile50_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile50_interack(Int64Value percentile50_interack) {
      this.percentile50_interack = percentile50_interack;
      return this;
    }

    public Builder percentile50_rtt(Int64Value percentile50_rtt) {
      this.percentile50_rtt = percentile50_rtt;
      return this;
    }

    public Builder percentile50_rwin(Int64Value percentile50_rwin) {
      this.percentile50_rwin = percentile50_rwin;
      return this;
    }

    public Builder percentile50_throughput(DoubleValue percentile50_throughput) {
      this.percentile50_throughput = percentile50_throughput;
      return this;
    }

    public Builder percentile90_bif(Int64Value percentile90_bif) {
      this.percentile90_bif = percentile90_bif;
      return this;
    }

    public Builder percentile90_burst_download_sent_bytes(Int32Value percentile90_burst_download_sent_bytes) {
      this.percentile90_burst_download_sent_bytes = percentile90_burst_download_sent_bytes;
      return this;
    }

    public Builder percentile90_burst_upload_received_bytes(Int32Value percentile90_burst_upload_received_bytes) {
      this.percentile90_burst_upload_received_bytes = percentile90_burst_upload_received_bytes;
      return this;
    }

    public Builder percentile90_burst_upload_sent_bytes(Int32Value percentile90_burst_upload_sent_bytes) {
      this.percentile90_burst_upload_sent_bytes = percentile90_burst_upload_sent_bytes;
      return this;
    }

    public Builder percentile90_interack(Int64Value percentile90_interack) {
      this.percentile90_interack = percentile90_interack;
      return this;
    }

    public Builder percentile90_rtt(Int64Value percentile90_rtt) {
      this.percentile90_rtt = percentile90_rtt;
      return this;
    }

    public Builder percentile90_rwin(Int64Value percentile90_rwin) {
      this.percentile90_rwin = percentile90_rwin;
      return this;
    }

    public Builder percentile90_throughput(DoubleValue percentile90_throughput) {
      this.percentile90_throughput = percentile90_throughput;
      return this;
    }

    public Builder port(Int32Value port) {
      this.port = port;
      return this;
    }

    public Builder retransmitted(Int32Value retransmitted) {
      this.retransmitted = retransmitted;
      return this;
    }

    public Builder retransmitted_percent(DoubleValue retransmitted_percent) {
      this.retransmitted_percent = retransmitted_percent;
      return this;
    }

    public Builder retransmitted_rto(Int32Value retransmitted_rto) {
      this.retransmitted_rto = retransmitted_rto;
      return this;
    }

    public Builder retransmitted_sack(Int32Value retransmitted_sack) {
      this.retransmitted_sack = retransmitted_sack;
      return this;
    }

    public Builder root_cause_analysis_congestion_percent(DoubleValue root_cause_analysis_congestion_percent) {
      this.root_cause_analysis_congestion_percent = root_cause_analysis_congestion_percent;
      return this;
    }

    public Builder root_cause_analysis_cwnd_percent(DoubleValue root_cause_analysis_cwnd_percent) {
      this.root_cause_analysis_cwnd_percent = root_cause_analysis_cwnd_percent;
      return this;
    }

    public Builder root_cause_analysis_retrans_percent(DoubleValue root_cause_analysis_retrans_percent) {
      this.root_cause_analysis_retrans_percent = root_cause_analysis_retrans_percent;
      return this;
    }

    public Builder root_cause_analysis_rwin_percent(DoubleValue root_cause_analysis_rwin_percent) {
      this.root_cause_analysis_rwin_percent = root_cause_analysis_rwin_percent;
      return this;
    }

    public Builder root_cause_analysis_stall_percent(DoubleValue root_cause_analysis_stall_percent) {
      this.root_cause_analysis_stall_percent = root_cause_analysis_stall_percent;
      return this;
    }

    public Builder rtt_average(Int64Value rtt_average) {
      this.rtt_average = rtt_average;
      return this;
    }

    public Builder rtt_maximum(Int64Value rtt_maximum) {
      this.rtt_maximum = rtt_maximum;
      return this;
    }

    public Builder rtt_minimum(Int64Value rtt_minimum) {
      this.rtt_minimum = rtt_minimum;
      return this;
    }

    public Builder segments_out(Int32Value segments_out) {
      this.segments_out = segments_out;
      return this;
    }

    public Builder service_access(Int64Value service_access) {
      this.service_access = service_access;
      return this;
    }

    public Builder size(Int64Value size) {
      this.size = size;
      return this;
    }

    public Builder target_rtt(Int64Value target_rtt) {
      this.target_rtt = target_rtt;
      return this;
    }

    public Builder tcp_ca_state(Int32Value tcp_ca_state) {
      this.tcp_ca_state = tcp_ca_state;
      return this;
    }

    public Builder tcp_options(StringValue tcp_options) {
      this.tcp_options = tcp_options;
      return this;
    }

    public Builder tcp_state(Int32Value tcp_state) {
      this.tcp_state = tcp_state;
      return this;
    }

    public Builder thread_id(Int64Value thread_id) {
      this.thread_id = thread_id;
      return this;
    }

    public Builder threads_number(Int32Value threads_number) {
      this.threads_number = threads_number;
      return this;
    }

    public Builder throughput_type_id(Int32Value throughput_type_id) {
      this.throughput_type_id = throughput_type_id;
      return this;
    }

    public Builder time_elapsed(Int64Value time_elapsed) {
      this.time_elapsed = time_elapsed;
      return this;
    }

    public Builder type_test(StringValue type_test) {
      this.type_test = type_test;
      return this;
    }

    public Builder url(StringValue url) {
      this.url = url;
      return this;
    }

    public Builder url_result(StringValue url_result) {
      this.url_result = url_result;
      return this;
    }

    public Builder user_agent(StringValue user_agent) {
      this.user_agent = user_agent;
      return this;
    }

    public Builder var_directory(DoubleValue var_directory) {
      this.var_directory = var_directory;
      return this;
    }

    public Builder volume(Int64Value volume) {
      this.volume = volume;
      return this;
    }

    public Builder working_directory(DoubleValue working_directory) {
      this.working_directory = working_directory;
      return this;
    }

    public Builder number_of_used_servers(Int32Value number_of_used_servers) {
      this.number_of_used_servers = number_of_used_servers;
      return this;
    }

    public Builder multi_server_list(StringValue multi_server_list) {
      this.multi_server_list = multi_server_list;
      return this;
    }

    public Builder max_throughput_reached(BoolValue max_throughput_reached) {
      this.max_throughput_reached = max_throughput_reached;
      return this;
    }

    @Override
    public Shooter build() {
      return new Shooter(this);
    }
  }
}
