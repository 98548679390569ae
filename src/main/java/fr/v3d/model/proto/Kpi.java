package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** One KPI as sent to the server: mandatory header (MandatoryKpiPojoAdapter), common parts (KpiBasePojoAdapter, KpiFullPojoAdapter) and the payload parts the adapters fill. */
public final class Kpi extends Message<Kpi, Kpi.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Kpi> ADAPTER = ProtoAdapter.newMessageAdapter(Kpi.class);

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long timestamp_agent;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value created_at_agent_ms;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String kpi_type;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue timezone_agent;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value permission_status;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value mode_id;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value scenario_id;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value event_id;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value connection_id;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value iteration;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value campaign_id;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value group_id;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.TechnologyBegin#ADAPTER")
  public final TechnologyBegin techno_begin;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.TechnologyEnd#ADAPTER")
  public final TechnologyEnd techno_end;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.RadioBegin#ADAPTER")
  public final RadioBegin radio_begin;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.WifiBegin#ADAPTER")
  public final WifiBegin wifi_begin;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Gps#ADAPTER")
  public final Gps gps;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.FixedLine#ADAPTER")
  public final FixedLine fixed_line;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.NeighborRadio#ADAPTER")
  public final NeighborRadio neighbor_radio;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.Boot#ADAPTER")
  public final Boot boot;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Mscore#ADAPTER")
  public final Mscore mscore;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.TimeBasedBearer#ADAPTER")
  public final TimeBasedBearer timeBasedBearer;

  @WireField(tag = 23, adapter = "fr.v3d.model.proto.Survey#ADAPTER")
  public final Survey survey;

  @WireField(tag = 24, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue v3d_id;

  @WireField(tag = 25, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue cluster_id;

  @WireField(tag = 26, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue advertising_id;

  @WireField(tag = 27, adapter = "fr.v3d.model.proto.Sim#ADAPTER")
  public final Sim sim;

  @WireField(tag = 28, adapter = "fr.v3d.model.proto.BatteryBegin#ADAPTER")
  public final BatteryBegin battery_begin;

  @WireField(tag = 29, adapter = "fr.v3d.model.proto.BatteryEnd#ADAPTER")
  public final BatteryEnd battery_end;

  @WireField(tag = 30, adapter = "fr.v3d.model.proto.RadioEnd#ADAPTER")
  public final RadioEnd radio_end;

  @WireField(tag = 31, adapter = "fr.v3d.model.proto.WifiEnd#ADAPTER")
  public final WifiEnd wifi_end;

  @WireField(tag = 32, adapter = "fr.v3d.model.proto.Activity#ADAPTER")
  public final Activity activity;

  @WireField(tag = 33, adapter = "fr.v3d.model.proto.Custom#ADAPTER")
  public final Custom custom;

  @WireField(tag = 34, adapter = "fr.v3d.model.proto.DeviceInformation#ADAPTER")
  public final DeviceInformation device_information;

  @WireField(tag = 35, adapter = "fr.v3d.model.proto.Network#ADAPTER")
  public final Network network;

  @WireField(tag = 36, adapter = "fr.v3d.model.proto.ApplicationUsage#ADAPTER")
  public final ApplicationUsage applicationUsage;

  @WireField(tag = 37, adapter = "fr.v3d.model.proto.ApplicationStatistics#ADAPTER")
  public final ApplicationStatistics applicationStatistics;

  @WireField(tag = 38, adapter = "fr.v3d.model.proto.WifiAccessPoint#ADAPTER")
  public final WifiAccessPoint wifi_access_points_begin;

  @WireField(tag = 39, adapter = "fr.v3d.model.proto.WifiAccessPointEnd#ADAPTER")
  public final WifiAccessPointEnd wifi_access_points_end;

  @WireField(tag = 40, adapter = "fr.v3d.model.proto.Http#ADAPTER")
  public final Http http;

  @WireField(tag = 41, adapter = "fr.v3d.model.proto.Ftp#ADAPTER")
  public final Ftp ftp;

  @WireField(tag = 42, adapter = "fr.v3d.model.proto.Ping#ADAPTER")
  public final Ping ping;

  @WireField(tag = 43, adapter = "fr.v3d.model.proto.Web#ADAPTER")
  public final Web web;

  @WireField(tag = 44, adapter = "fr.v3d.model.proto.VideoStreaming#ADAPTER")
  public final VideoStreaming videoStreaming;

  @WireField(tag = 45, adapter = "fr.v3d.model.proto.Voice#ADAPTER")
  public final Voice voice;

  @WireField(tag = 46, adapter = "fr.v3d.model.proto.Comlink#ADAPTER")
  public final Comlink comlink;

  @WireField(tag = 47, adapter = "fr.v3d.model.proto.TimeBasedBearerAggregate#ADAPTER")
  public final TimeBasedBearerAggregate timeBasedBearerAggregate;

  @WireField(tag = 48, adapter = "fr.v3d.model.proto.Battery#ADAPTER")
  public final Battery battery;

  @WireField(tag = 49, adapter = "fr.v3d.model.proto.Connection#ADAPTER")
  public final Connection connection;

  @WireField(tag = 50, adapter = "fr.v3d.model.proto.Netstat#ADAPTER")
  public final Netstat netstat;

  @WireField(tag = 51, adapter = "fr.v3d.model.proto.DataApplication#ADAPTER")
  public final DataApplication dataApplication;

  @WireField(tag = 52, adapter = "fr.v3d.model.proto.HomeGateway#ADAPTER")
  public final HomeGateway home_gateway;

  public Kpi(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.timestamp_agent = builder.timestamp_agent;
    this.created_at_agent_ms = builder.created_at_agent_ms;
    this.kpi_type = builder.kpi_type;
    this.timezone_agent = builder.timezone_agent;
    this.permission_status = builder.permission_status;
    this.mode_id = builder.mode_id;
    this.scenario_id = builder.scenario_id;
    this.event_id = builder.event_id;
    this.connection_id = builder.connection_id;
    this.iteration = builder.iteration;
    this.campaign_id = builder.campaign_id;
    this.group_id = builder.group_id;
    this.techno_begin = builder.techno_begin;
    this.techno_end = builder.techno_end;
    this.radio_begin = builder.radio_begin;
    this.wifi_begin = builder.wifi_begin;
    this.gps = builder.gps;
    this.fixed_line = builder.fixed_line;
    this.neighbor_radio = builder.neighbor_radio;
    this.boot = builder.boot;
    this.mscore = builder.mscore;
    this.timeBasedBearer = builder.timeBasedBearer;
    this.survey = builder.survey;
    this.v3d_id = builder.v3d_id;
    this.cluster_id = builder.cluster_id;
    this.advertising_id = builder.advertising_id;
    this.sim = builder.sim;
    this.battery_begin = builder.battery_begin;
    this.battery_end = builder.battery_end;
    this.radio_end = builder.radio_end;
    this.wifi_end = builder.wifi_end;
    this.activity = builder.activity;
    this.custom = builder.custom;
    this.device_information = builder.device_information;
    this.network = builder.network;
    this.applicationUsage = builder.applicationUsage;
    this.applicationStatistics = builder.applicationStatistics;
    this.wifi_access_points_begin = builder.wifi_access_points_begin;
    this.wifi_access_points_end = builder.wifi_access_points_end;
    this.http = builder.http;
    this.ftp = builder.ftp;
    this.ping = builder.ping;
    this.web = builder.web;
    this.videoStreaming = builder.videoStreaming;
    this.voice = builder.voice;
    this.comlink = builder.comlink;
    this.timeBasedBearerAggregate = builder.timeBasedBearerAggregate;
    this.battery = builder.battery;
    this.connection = builder.connection;
    this.netstat = builder.netstat;
    this.dataApplication = builder.dataApplication;
    this.home_gateway = builder.home_gateway;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timestamp_agent = timestamp_agent;
    builder.created_at_agent_ms = created_at_agent_ms;
    builder.kpi_type = kpi_type;
    builder.timezone_agent = timezone_agent;
    builder.permission_status = permission_status;
    builder.mode_id = mode_id;
    builder.scenario_id = scenario_id;
    builder.event_id = event_id;
    builder.connection_id = connection_id;
    builder.iteration = iteration;
    builder.campaign_id = campaign_id;
    builder.group_id = group_id;
    builder.techno_begin = techno_begin;
    builder.techno_end = techno_end;
    builder.radio_begin = radio_begin;
    builder.wifi_begin = wifi_begin;
    builder.gps = gps;
    builder.fixed_line = fixed_line;
    builder.neighbor_radio = neighbor_radio;
    builder.boot = boot;
    builder.mscore = mscore;
    builder.timeBasedBearer = timeBasedBearer;
    builder.survey = survey;
    builder.v3d_id = v3d_id;
    builder.cluster_id = cluster_id;
    builder.advertising_id = advertising_id;
    builder.sim = sim;
    builder.battery_begin = battery_begin;
    builder.battery_end = battery_end;
    builder.radio_end = radio_end;
    builder.wifi_end = wifi_end;
    builder.activity = activity;
    builder.custom = custom;
    builder.device_information = device_information;
    builder.network = network;
    builder.applicationUsage = applicationUsage;
    builder.applicationStatistics = applicationStatistics;
    builder.wifi_access_points_begin = wifi_access_points_begin;
    builder.wifi_access_points_end = wifi_access_points_end;
    builder.http = http;
    builder.ftp = ftp;
    builder.ping = ping;
    builder.web = web;
    builder.videoStreaming = videoStreaming;
    builder.voice = voice;
    builder.comlink = comlink;
    builder.timeBasedBearerAggregate = timeBasedBearerAggregate;
    builder.battery = battery;
    builder.connection = connection;
    builder.netstat = netstat;
    builder.dataApplication = dataApplication;
    builder.home_gateway = home_gateway;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Kpi, Builder> {
    public Long timestamp_agent;
    public Int64Value created_at_agent_ms;
    public String kpi_type;
    public StringValue timezone_agent;
    public Int64Value permission_status;
    public Int32Value mode_id;
    public Int64Value scenario_id;
    public Int32Value event_id;
    public Int32Value connection_id;
    public Int32Value iteration;
    public Int32Value campaign_id;
    public Int32Value group_id;
    public TechnologyBegin techno_begin;
    public TechnologyEnd techno_end;
    public RadioBegin radio_begin;
    public WifiBegin wifi_begin;
    public Gps gps;
    public FixedLine fixed_line;
    public NeighborRadio neighbor_radio;
    public Boot boot;
    public Mscore mscore;
    public TimeBasedBearer timeBasedBearer;
    public Survey survey;
    public StringValue v3d_id;
    public StringValue cluster_id;
    public StringValue advertising_id;
    public Sim sim;
    public BatteryBegin battery_begin;
    public BatteryEnd battery_end;
    public RadioEnd radio_end;
    public WifiEnd wifi_end;
    public Activity activity;
    public Custom custom;
    public DeviceInformation device_information;
    public Network network;
    public ApplicationUsage applicationUsage;
    public ApplicationStatistics applicationStatistics;
    public WifiAccessPoint wifi_access_points_begin;
    public WifiAccessPointEnd wifi_access_points_end;
    public Http http;
    public Ftp ftp;
    public Ping ping;
    public Web web;
    public VideoStreaming videoStreaming;
    public Voice voice;
    public Comlink comlink;
    public TimeBasedBearerAggregate timeBasedBearerAggregate;
    public Battery battery;
    public Connection connection;
    public Netstat netstat;
    public DataApplication dataApplication;
    public HomeGateway home_gateway;

    public Builder timestamp_agent(Long timestamp_agent) {
      this.timestamp_agent = timestamp_agent;
      return this;
    }

    public Builder created_at_agent_ms(Int64Value created_at_agent_ms) {
      this.created_at_agent_ms = created_at_agent_ms;
      return this;
    }

    public Builder kpi_type(String kpi_type) {
      this.kpi_type = kpi_type;
      return this;
    }

    public Builder timezone_agent(StringValue timezone_agent) {
      this.timezone_agent = timezone_agent;
      return this;
    }

    public Builder permission_status(Int64Value permission_status) {
      this.permission_status = permission_status;
      return this;
    }

    public Builder mode_id(Int32Value mode_id) {
      this.mode_id = mode_id;
      return this;
    }

    public Builder scenario_id(Int64Value scenario_id) {
      this.scenario_id = scenario_id;
      return this;
    }

    public Builder event_id(Int32Value event_id) {
      this.event_id = event_id;
      return this;
    }

    public Builder connection_id(Int32Value connection_id) {
      this.connection_id = connection_id;
      return this;
    }

    public Builder iteration(Int32Value iteration) {
      this.iteration = iteration;
      return this;
    }

    public Builder campaign_id(Int32Value campaign_id) {
      this.campaign_id = campaign_id;
      return this;
    }

    public Builder group_id(Int32Value group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder techno_begin(TechnologyBegin techno_begin) {
      this.techno_begin = techno_begin;
      return this;
    }

    public Builder techno_end(TechnologyEnd techno_end) {
      this.techno_end = techno_end;
      return this;
    }

    public Builder radio_begin(RadioBegin radio_begin) {
      this.radio_begin = radio_begin;
      return this;
    }

    public Builder wifi_begin(WifiBegin wifi_begin) {
      this.wifi_begin = wifi_begin;
      return this;
    }

    public Builder gps(Gps gps) {
      this.gps = gps;
      return this;
    }

    public Builder fixed_line(FixedLine fixed_line) {
      this.fixed_line = fixed_line;
      return this;
    }

    public Builder neighbor_radio(NeighborRadio neighbor_radio) {
      this.neighbor_radio = neighbor_radio;
      return this;
    }

    public Builder boot(Boot boot) {
      this.boot = boot;
      return this;
    }

    public Builder mscore(Mscore mscore) {
      this.mscore = mscore;
      return this;
    }

    public Builder timeBasedBearer(TimeBasedBearer timeBasedBearer) {
      this.timeBasedBearer = timeBasedBearer;
      return this;
    }

    public Builder survey(Survey survey) {
      this.survey = survey;
      return this;
    }

    public Builder v3d_id(StringValue v3d_id) {
      this.v3d_id = v3d_id;
      return this;
    }

    public Builder cluster_id(StringValue cluster_id) {
      this.cluster_id = cluster_id;
      return this;
    }

    public Builder advertising_id(StringValue advertising_id) {
      this.advertising_id = advertising_id;
      return this;
    }

    public Builder sim(Sim sim) {
      this.sim = sim;
      return this;
    }

    public Builder battery_begin(BatteryBegin battery_begin) {
      this.battery_begin = battery_begin;
      return this;
    }

    public Builder battery_end(BatteryEnd battery_end) {
      this.battery_end = battery_end;
      return this;
    }

    public Builder radio_end(RadioEnd radio_end) {
      this.radio_end = radio_end;
      return this;
    }

    public Builder wifi_end(WifiEnd wifi_end) {
      this.wifi_end = wifi_end;
      return this;
    }

    public Builder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder custom(Custom custom) {
      this.custom = custom;
      return this;
    }

    public Builder device_information(DeviceInformation device_information) {
      this.device_information = device_information;
      return this;
    }

    public Builder network(Network network) {
      this.network = network;
      return this;
    }

    public Builder applicationUsage(ApplicationUsage applicationUsage) {
      this.applicationUsage = applicationUsage;
      return this;
    }

    public Builder applicationStatistics(ApplicationStatistics applicationStatistics) {
      this.applicationStatistics = applicationStatistics;
      return this;
    }

    public Builder wifi_access_points_begin(WifiAccessPoint wifi_access_points_begin) {
      this.wifi_access_points_begin = wifi_access_points_begin;
      return this;
    }

    public Builder wifi_access_points_end(WifiAccessPointEnd wifi_access_points_end) {
      this.wifi_access_points_end = wifi_access_points_end;
      return this;
    }

    public Builder http(Http http) {
      this.http = http;
      return this;
    }

    public Builder ftp(Ftp ftp) {
      this.ftp = ftp;
      return this;
    }

    public Builder ping(Ping ping) {
      this.ping = ping;
      return this;
    }

    public Builder web(Web web) {
      this.web = web;
      return this;
    }

    public Builder videoStreaming(VideoStreaming videoStreaming) {
      this.videoStreaming = videoStreaming;
      return this;
    }

    public Builder voice(Voice voice) {
      this.voice = voice;
      return this;
    }

    public Builder comlink(Comlink comlink) {
      this.comlink = comlink;
      return this;
    }

    public Builder timeBasedBearerAggregate(TimeBasedBearerAggregate timeBasedBearerAggregate) {
      this.timeBasedBearerAggregate = timeBasedBearerAggregate;
      return this;
    }

    public Builder battery(Battery battery) {
      this.battery = battery;
      return this;
    }

    public Builder connection(Connection connection) {
      this.connection = connection;
      return this;
    }

    public Builder netstat(Netstat netstat) {
      this.netstat = netstat;
      return this;
    }

    public Builder dataApplication(DataApplication dataApplication) {
      this.dataApplication = dataApplication;
      return this;
    }

    public Builder home_gateway(HomeGateway home_gateway) {
      this.home_gateway = home_gateway;
      return this;
    }

    @Override
    public Kpi build() {
      return new Kpi(this);
    }
  }
}
