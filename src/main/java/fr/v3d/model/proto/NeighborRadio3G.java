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

/** One 3G neighbour cell, written like {@link NeighborRadio2G}: each field is a wrapper message, null when not reported. */
public final class NeighborRadio3G extends Message<NeighborRadio3G, NeighborRadio3G.Builder> {
  public static final ProtoAdapter<NeighborRadio3G> ADAPTER = new ProtoAdapter_NeighborRadio3G();

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value psc;

  @WireField(tag = 2, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue rscp;

  @WireField(tag = 3, adapter = "fr.v3d.model.proto.FloatValue#ADAPTER")
  public final FloatValue ecno;

  @WireField(tag = 4, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value arfcn;

  @WireField(tag = 5, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
  public final Int32Value band;

  public NeighborRadio3G(Int32Value psc, FloatValue rscp, FloatValue ecno, Int32Value arfcn, Int32Value band) {
    this(psc, rscp, ecno, arfcn, band, ByteString.EMPTY);
  }

  public NeighborRadio3G(Int32Value psc, FloatValue rscp, FloatValue ecno, Int32Value arfcn, Int32Value band, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.psc = psc;
    this.rscp = rscp;
    this.ecno = ecno;
    this.arfcn = arfcn;
    this.band = band;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.psc = psc;
    builder.rscp = rscp;
    builder.ecno = ecno;
    builder.arfcn = arfcn;
    builder.band = band;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NeighborRadio3G)) return false;
    NeighborRadio3G o = (NeighborRadio3G) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(psc, o.psc)
        && Internal.equals(rscp, o.rscp)
        && Internal.equals(ecno, o.ecno)
        && Internal.equals(arfcn, o.arfcn)
        && Internal.equals(band, o.band);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (psc != null ? psc.hashCode() : 0);
      result = result * 37 + (rscp != null ? rscp.hashCode() : 0);
      result = result * 37 + (ecno != null ? ecno.hashCode() : 0);
      result = result * 37 + (arfcn != null ? arfcn.hashCode() : 0);
      result = result * 37 + (band != null ? band.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (psc != null) builder.append(", psc=").append(psc);
    if (rscp != null) builder.append(", rscp=").append(rscp);
    if (ecno != null) builder.append(", ecno=").append(ecno);
    if (arfcn != null) builder.append(", arfcn=").append(arfcn);
    if (band != null) builder.append(", band=").append(band);
    return builder.replace(0, 2, "NeighborRadio3G{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NeighborRadio3G, Builder> {
    public Int32Value psc;
    public FloatValue rscp;
    public FloatValue ecno;
    public Int32Value arfcn;
    public Int32Value band;

    public Builder psc(Int32Value psc) {
      this.psc = psc;
      return this;
    }

    public Builder rscp(FloatValue rscp) {
      this.rscp = rscp;
      return this;
    }

    public Builder ecno(FloatValue ecno) {
      this.ecno = ecno;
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
    public NeighborRadio3G build() {
      return new NeighborRadio3G(psc, rscp, ecno, arfcn, band, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NeighborRadio3G extends ProtoAdapter<NeighborRadio3G> {
    ProtoAdapter_NeighborRadio3G() {
      super(FieldEncoding.LENGTH_DELIMITED, NeighborRadio3G.class);
    }

    @Override
    public int encodedSize(NeighborRadio3G value) {
      return (value.psc != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.psc) : 0)
          + (value.rscp != null ? FloatValue.ADAPTER.encodedSizeWithTag(2, value.rscp) : 0)
          + (value.ecno != null ? FloatValue.ADAPTER.encodedSizeWithTag(3, value.ecno) : 0)
          + (value.arfcn != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.arfcn) : 0)
          + (value.band != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.band) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NeighborRadio3G value) throws IOException {
      if (value.psc != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.psc);
      if (value.rscp != null) FloatValue.ADAPTER.encodeWithTag(writer, 2, value.rscp);
      if (value.ecno != null) FloatValue.ADAPTER.encodeWithTag(writer, 3, value.ecno);
      if (value.arfcn != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.arfcn);
      if (value.band != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.band);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NeighborRadio3G decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.psc(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rscp(FloatValue.ADAPTER.decode(reader)); break;
          case 3: builder.ecno(FloatValue.ADAPTER.decode(reader)); break;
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
    public NeighborRadio3G redact(NeighborRadio3G value) {
      Builder builder = value.newBuilder();
      if (builder.psc != null) builder.psc = Int32Value.ADAPTER.redact(builder.psc);
      if (builder.rscp != null) builder.rscp = FloatValue.ADAPTER.redact(builder.rscp);
      if (builder.ecno != null) builder.ecno = FloatValue.ADAPTER.redact(builder.ecno);
      if (builder.arfcn != null) builder.arfcn = Int32Value.ADAPTER.redact(builder.arfcn);
      if (builder.band != null) builder.band = Int32Value.ADAPTER.redact(builder.band);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
