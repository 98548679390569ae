package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Serving-cell radio state at the end of a KPI (RadioEndPojoAdapter); same fields as RadioBegin, the *_start ones named *_end. */
public final class RadioEnd extends Message<RadioEnd, RadioEnd.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<RadioEnd> ADAPTER = ProtoAdapter.newMessageAdapter(RadioEnd.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_net_state;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_data_state;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_mcc;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_mnc;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_ci_backward_compatibility;

  @WireField(tag = 6, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_lac;

  @WireField(tag = 7, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_bearer;

  @WireField(tag = 8, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_rssi;

  @WireField(tag = 9, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rad_band;

  @WireField(tag = 10, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
  public final DoubleValue timing_advance;

  @WireField(tag = 11, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value earfcn;

  @WireField(tag = 12, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value distance_from_cell;

  @WireField(tag = 13, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value lte_bandwidth;

  @WireField(tag = 14, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value rad_ci;

  @WireField(tag = 15, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value api;

  @WireField(tag = 16, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
  public final Int64Value nr_ci;

  @WireField(tag = 17, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_tac;

  @WireField(tag = 18, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_status;

  @WireField(tag = 19, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_ss_rsrp;

  @WireField(tag = 20, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_ss_rsrq;

  @WireField(tag = 21, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_ss_sinr;

  @WireField(tag = 22, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_csi_rsrp;

  @WireField(tag = 23, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_csi_rsrq;

  @WireField(tag = 24, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_csi_sinr;

  @WireField(tag = 25, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_pci;

  @WireField(tag = 26, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value nr_arfcn;

  @WireField(tag = 27, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value psc_end;

  @WireField(tag = 28, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value rnc_end;

  @WireField(tag = 29, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue served_signal_end;

  @WireField(tag = 30, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue signal_quality_end;

  @WireField(tag = 31, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue apn_end;

  @WireField(tag = 32, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value cqi_end;

  @WireField(tag = 33, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue snr_end;

  @WireField(tag = 34, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value pci_end;

  @WireField(tag = 35, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value enb_end;

  @WireField(tag = 36, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value lte_ci_end;

  public RadioEnd(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.rad_net_state = builder.rad_net_state;
    this.rad_data_state = builder.rad_data_state;
    this.rad_mcc = builder.rad_mcc;
    this.rad_mnc = builder.rad_mnc;
    this.rad_ci_backward_compatibility = builder.rad_ci_backward_compatibility;
    this.rad_lac = builder.rad_lac;
    this.rad_bearer = builder.rad_bearer;
    this.rad_rssi = builder.rad_rssi;
    this.rad_band = builder.rad_band;
    this.timing_advance = builder.timing_advance;
    this.earfcn = builder.earfcn;
    this.distance_from_cell = builder.distance_from_cell;
    this.lte_bandwidth = builder.lte_bandwidth;
    this.rad_ci = builder.rad_ci;
    this.api = builder.api;
    this.nr_ci = builder.nr_ci;
    this.nr_tac = builder.nr_tac;
    this.nr_status = builder.nr_status;
    this.nr_ss_rsrp = builder.nr_ss_rsrp;
    this.nr_ss_rsrq = builder.nr_ss_rsrq;
    this.nr_ss_sinr = builder.nr_ss_sinr;
    this.nr_csi_rsrp = builder.nr_csi_rsrp;
    this.nr_csi_rsrq = builder.nr_csi_rsrq;
    this.nr_csi_sinr = builder.nr_csi_sinr;
    this.nr_pci = builder.nr_pci;
    this.nr_arfcn = builder.nr_arfcn;
    this.psc_end = builder.psc_end;
    this.rnc_end = builder.rnc_end;
    this.served_signal_end = builder.served_signal_end;
    this.signal_quality_end = builder.signal_quality_end;
    this.apn_end = builder.apn_end;
    this.cqi_end = builder.cqi_end;
    this.snr_end = builder.snr_end;
    this.pci_end = builder.pci_end;
    this.enb_end = builder.enb_end;
    this.lte_ci_end = builder.lte_ci_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rad_net_state = rad_net_state;
    builder.rad_data_state = rad_data_state;
    builder.rad_mcc = rad_mcc;
    builder.rad_mnc = rad_mnc;
    builder.rad_ci_backward_compatibility = rad_ci_backward_compatibility;
    builder.rad_lac = rad_lac;
    builder.rad_bearer = rad_bearer;
    builder.rad_rssi = rad_rssi;
    builder.rad_band = rad_band;
    builder.timing_advance = timing_advance;
    builder.earfcn = earfcn;
    builder.distance_from_cell = distance_from_cell;
    builder.lte_bandwidth = lte_bandwidth;
    builder.rad_ci = rad_ci;
    builder.api = api;
    builder.nr_ci = nr_ci;
    builder.nr_tac = nr_tac;
    builder.nr_status = nr_status;
    builder.nr_ss_rsrp = nr_ss_rsrp;
    builder.nr_ss_rsrq = nr_ss_rsrq;
    builder.nr_ss_sinr = nr_ss_sinr;
    builder.nr_csi_rsrp = nr_csi_rsrp;
    builder.nr_csi_rsrq = nr_csi_rsrq;
    builder.nr_csi_sinr = nr_csi_sinr;
    builder.nr_pci = nr_pci;
    builder.nr_arfcn = nr_arfcn;
    builder.psc_end = psc_end;
    builder.rnc_end = rnc_end;
    builder.served_signal_end = served_signal_end;
    builder.signal_quality_end = signal_quality_end;
    builder.apn_end = apn_end;
    builder.cqi_end = cqi_end;
    builder.snr_end = snr_end;
    builder.pci_end = pci_end;
    builder.enb_end = enb_end;
    builder.lte_ci_end = lte_ci_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<RadioEnd, Builder> {
    public Int32Value rad_net_state;
    public Int32Value rad_data_state;
    public Int32Value rad_mcc;
    public Int32Value rad_mnc;
    public Int32Value rad_ci_backward_compatibility;
    public Int32Value rad_lac;
    public Int32Value rad_bearer;
    public Int32Value rad_rssi;
    public Int32Value rad_band;
    public DoubleValue timing_advance;
    public Int32Value earfcn;
    public Int32Value distance_from_cell;
    public Int32Value lte_bandwidth;
    public Int64Value rad_ci;
    public Int32Value api;
    public Int64Value nr_ci;
    public Int32Value nr_tac;
    public Int32Value nr_status;
    public Int32Value nr_ss_rsrp;
    public Int32Value nr_ss_rsrq;
    public Int32Value nr_ss_sinr;
    public Int32Value nr_csi_rsrp;
    public Int32Value nr_csi_rsrq;
    public Int32Value nr_csi_sinr;
    public Int32Value nr_pci;
    public Int32Value nr_arfcn;
    public Int32Value psc_end;
    public Int32Value rnc_end;
    public FloatValue served_signal_end;
    public FloatValue signal_quality_end;
    public StringValue apn_end;
    public Int32Value cqi_end;
    public FloatValue snr_end;
    public Int32Value pci_end;
    public Int32Value enb_end;
    public Int32Value lte_ci_end;

    public Builder rad_net_state(Int32Value rad_net_state) {
      this.rad_net_state = rad_net_state;
      return this;
    }

    public Builder rad_data_state(Int32Value rad_data_state) {
      this.rad_data_state = rad_data_state;
      return this;
    }

    public Builder rad_mcc(Int32Value rad_mcc) {
      this.rad_mcc = rad_mcc;
      return this;
    }

    public Builder rad_mnc(Int32Value rad_mnc) {
      this.rad_mnc = rad_mnc;
      return this;
    }

    public Builder rad_ci_backward_compatibility(Int32Value rad_ci_backward_compatibility) {
      this.rad_ci_backward_compatibility = rad_ci_backward_compatibility;
      return this;
    }

    public Builder rad_lac(Int32Value rad_lac) {
      this.rad_lac = rad_lac;
      return this;
    }

    public Builder rad_bearer(Int32Value rad_bearer) {
      this.rad_bearer = rad_bearer;
      return this;
    }

    public Builder rad_rssi(Int32Value rad_rssi) {
      this.rad_rssi = rad_rssi;
      return this;
    }

    public Builder rad_band(Int32Value rad_band) {
      this.rad_band = rad_band;
      return this;
    }

    public Builder timing_advance(DoubleValue timing_advance) {
      this.timing_advance = timing_advance;
      return this;
    }

    public Builder earfcn(Int32Value earfcn) {
      this.earfcn = earfcn;
      return this;
    }

    public Builder distance_from_cell(Int32Value distance_from_cell) {
      this.distance_from_cell = distance_from_cell;
      return this;
    }

    public Builder lte_bandwidth(Int32Value lte_bandwidth) {
      this.lte_bandwidth = lte_bandwidth;
      return this;
    }

    public Builder rad_ci(Int64Value rad_ci) {
      this.rad_ci = rad_ci;
      return this;
    }

    public Builder api(Int32Value api) {
      this.api = api;
      return this;
    }

    public Builder nr_ci(Int64Value nr_ci) {
      this.nr_ci = nr_ci;
      return this;
    }

    public Builder nr_tac(Int32Value nr_tac) {
      this.nr_tac = nr_tac;
      return this;
    }

    public Builder nr_status(Int32Value nr_status) {
      this.nr_status = nr_status;
      return this;
    }

    public Builder nr_ss_rsrp(Int32Value nr_ss_rsrp) {
      this.nr_ss_rsrp = nr_ss_rsrp;
      return this;
    }

    public Builder nr_ss_rsrq(Int32Value nr_ss_rsrq) {
      this.nr_ss_rsrq = nr_ss_rsrq;
      return this;
    }

    public Builder nr_ss_sinr(Int32Value nr_ss_sinr) {
      this.nr_ss_sinr = nr_ss_sinr;
      return this;
    }

    public Builder nr_csi_rsrp(Int32Value nr_csi_rsrp) {
      this.nr_csi_rsrp = nr_csi_rsrp;
      return this;
    }

    public Builder nr_csi_rsrq(Int32Value nr_csi_rsrq) {
      this.nr_csi_rsrq = nr_csi_rsrq;
      return this;
    }

    public Builder nr_csi_sinr(Int32Value nr_csi_sinr) {
      this.nr_csi_sinr = nr_csi_sinr;
      return this;
    }

    public Builder nr_pci(Int32Value nr_pci) {
      this.nr_pci = nr_pci;
      return this;
    }

    public Builder nr_arfcn(Int32Value nr_arfcn) {
      this.nr_arfcn = nr_arfcn;
      return this;
    }

    public Builder psc_end(Int32Value psc_end) {
      this.psc_end = psc_end;
      return this;
    }

    public Builder rnc_end(Int32Value rnc_end) {
      this.rnc_end = rnc_end;
      return this;
    }

    public Builder served_signal_end(FloatValue served_signal_end) {
      this.served_signal_end = served_signal_end;
      return this;
    }

    public Builder signal_quality_end(FloatValue signal_quality_end) {
      this.signal_quality_end = signal_quality_end;
      return this;
    }

    public Builder apn_end(StringValue apn_end) {
      this.apn_end = apn_end;
      return this;
    }

    public Builder cqi_end(Int32Value cqi_end) {
      this.cqi_end = cqi_end;
      return this;
    }

    public Builder snr_end(FloatValue snr_end) {
      this.snr_end = snr_end;
      return this;
    }

    public Builder pci_end(Int32Value pci_end) {
      this.pci_end = pci_end;
      return this;
    }

    public Builder enb_end(Int32Value enb_end) {
      this.enb_end = enb_end;
      return this;
    }

    public Builder lte_ci_end(Int32Value lte_ci_end) {
      this.lte_ci_end = lte_ci_end;
      return this;
    }

    @Override
    public RadioEnd build() {
      return new RadioEnd(this);
    }
  }
}
