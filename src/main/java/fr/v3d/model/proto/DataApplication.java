package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

/** Payload of a data application KPI (DataAppKpiPojoAdapter). The KPI has no part of its own, so the message
 * carries no field: its presence marks the KPI type (KpiPojoAdapterFactory). */
public final class DataApplication extends Message<DataApplication, DataApplication.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DataApplication> ADAPTER = ProtoAdapter.newMessageAdapter(DataApplication.class);

  public DataApplication(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<DataApplication, Builder> {

    @Override
    public DataApplication build() {
      return new DataApplication(this);
    }
  }
}
