package fr.v3d.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;

/** Boot part of a boot KPI (BootKpiPojoAdapter). */
public final class Boot extends Message<Boot, Boot.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Boot> ADAPTER = ProtoAdapter.newMessageAdapter(Boot.class);

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.StringValue#ADAPTER")
  public final StringValue boot_cause;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value best_user_techno;

  public Boot(Builder builder) {
    super(ADAPTER, builder.buildUnknownFields());
    this.boot_cause = builder.boot_cause;
    this.best_user_techno = builder.best_user_techno;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.boot_cause = boot_cause;
    builder.best_user_techno = best_user_techno;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<Boot, Builder> {
    public StringValue boot_cause;
    public Int32Value best_user_techno;

    public Builder boot_cause(StringValue boot_cause) {
      this.boot_cause = boot_cause;
      return this;
    }

    public Builder best_user_techno(Int32Value best_user_techno) {
      this.best_user_techno = best_user_techno;
      return this;
    }

    @Override
    public Boot build() {
      return new Boot(this);
    }
  }
}
