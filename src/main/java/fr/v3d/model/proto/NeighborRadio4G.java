package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/** One 4G neighbour cell, written like {@link NeighborRadio2G}: each field is a wrapper message, null when not reported. */
public final class NeighborRadio4G extends Message<NeighborRadio4G, NeighborRadio4G.Builder> {
  public static final ProtoAdapter<NeighborRadio4G> ADAPTER = new ProtoAdapter_NeighborRadio4G();

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value pci;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue rsrp;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue rsrq;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value arfcn;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value band;

  public NeighborRadio4G(Int32Value pci, FloatValue rsrp, FloatValue rsrq, Int32Value arfcn, Int32Value band) {
    this(pci, rsrp, rsrq, arfcn, band, ByteString.EMPTY);
  }

  public NeighborRadio4G(Int32Value pci, FloatValue rsrp, FloatValue rsrq, Int32Value arfcn, Int32Value band, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pci = pci;
    this.rsrp = rsrp;
    this.rsrq = rsrq;
    this.arfcn = arfcn;
    this.band = band;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pci = pci;
    builder.rsrp = rsrp;
    builder.rsrq = rsrq;
    builder.arfcn = arfcn;
    builder.band = band;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NeighborRadio4G)) return false;
    NeighborRadio4G o = (NeighborRadio4G) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pci, o.pci)
        && Internal.equals(rsrp, o.rsrp)
        && Internal.equals(rsrq, o.rsrq)
        && Internal.equals(arfcn, o.arfcn)
        && Internal.equals(band, o.band);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pci != null ? pci.hashCode() : 0);
      result = result * 37 + (rsrp != null ? rsrp.hashCode() : 0);
      result = result * 37 + (rsrq != null ? rsrq.hashCode() : 0);
      result = result * 37 + (arfcn != null ? arfcn.hashCode() : 0);
      result = result * 37 + (band != null ? band.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pci != null) builder.append(", pci=").append(pci);
    if (rsrp != null) builder.append(", rsrp=").append(rsrp);
    if (rsrq != null) builder.append(", rsrq=").append(rsrq);
    if (arfcn != null) builder.append(", arfcn=").append(arfcn);
    if (band != null) builder.append(", band=").append(band);
    return builder.replace(0, 2, "NeighborRadio4G{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NeighborRadio4G, Builder> {
    public Int32Value pci;
    public FloatValue rsrp;
    public FloatValue rsrq;
    public Int32Value arfcn;
    public Int32Value band;

    public Builder pci(Int32Value pci) {
      this.pci = pci;
      return this;
    }

    public Builder rsrp(FloatValue rsrp) {
      this.rsrp = rsrp;
      return this;
    }

    public Builder rsrq(FloatValue rsrq) {
      this.rsrq = rsrq;
      return this;
    }

    public Builder arfcn(Int32Value arfcn) {
      this.arfcn = arfcn;
      return this;
    }

    public Builder band(Int32Value band) {
      this.band = band;
      return this;
    }

    @Override
    public NeighborRadio4G build() {
      return new NeighborRadio4G(pci, rsrp, rsrq, arfcn, band, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NeighborRadio4G extends ProtoAdapter<NeighborRadio4G> {
    ProtoAdapter_NeighborRadio4G() {
      super(FieldEncoding.LENGTH_DELIMITED, NeighborRadio4G.class);
    }

    @Override
    public int encodedSize(NeighborRadio4G value) {
      return (value.pci != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.pci) : 0)
          + (value.rsrp != null ? FloatValue.ADAPTER.encodedSizeWithTag(2, value.rsrp) : 0)
          + (value.rsrq != null ? FloatValue.ADAPTER.encodedSizeWithTag(3, value.rsrq) : 0)
          + (value.arfcn != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.arfcn) : 0)
          + (value.band != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.band) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NeighborRadio4G value) throws IOException {
      if (value.pci != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.pci);
      if (value.rsrp != null) FloatValue.ADAPTER.encodeWithTag(writer, 2, value.rsrp);
      if (value.rsrq != null) FloatValue.ADAPTER.encodeWithTag(writer, 3, value.rsrq);
      if (value.arfcn != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.arfcn);
      if (value.band != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.band);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NeighborRadio4G decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.pci(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rsrp(FloatValue.ADAPTER.decode(reader)); break;
          case 3: builder.rsrq(FloatValue.ADAPTER.decode(reader)); break;
          case 4: builder.arfcn(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.band(Int32Value.ADAPTER.decode(reader)); break;
          default:
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NeighborRadio4G redact(NeighborRadio4G value) {
      Builder builder = value.newBuilder();
      if (builder.pci != null) builder.pci = Int32Value.ADAPTER.redact(builder.pci);
      if (builder.rsrp != null) builder.rsrp = FloatValue.ADAPTER.redact(builder.rsrp);
      if (builder.rsrq != null) builder.rsrq = FloatValue.ADAPTER.redact(builder.rsrq);
      if (builder.arfcn != null) builder.arfcn = Int32Value.ADAPTER.redact(builder.arfcn);
      if (builder.band != null) builder.band = Int32Value.ADAPTER.redact(builder.band);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
