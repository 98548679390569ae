package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

/** The KPIs of one outbox .proto file, in spool order (KpiSpoolFolders). */
public final class KpiBundle extends Message<KpiBundle, KpiBundle.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<KpiBundle> ADAPTER = ProtoAdapter.newMessageAdapter(KpiBundle.class);

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Kpi#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Kpi> kpis;

  public KpiBundle(List<Kpi> kpis) {
    super(ADAPTER, okio.ByteString.EMPTY);
    this.kpis = Internal.immutableCopyOf("kpis", kpis);
  }

  public KpiBundle(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.kpis = Internal.immutableCopyOf("kpis", builder.kpis);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kpis = Internal.copyOf("kpis", kpis);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<KpiBundle, Builder> {
    public List<Kpi> kpis = Internal.newMutableList();

    public Builder kpis(List<Kpi> kpis) {
      Internal.checkElementsNotNull(kpis);
      this.kpis = kpis;
      return this;
    }

    @Override
    public KpiBundle build() {
      return new KpiBundle(this);
    }
  }
}
