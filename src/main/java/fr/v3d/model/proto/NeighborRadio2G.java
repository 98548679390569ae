/*
 * Defines a Wire protocol-buffer message for one 2G neighbour reading with three optional
 * sub-message fields: tags 1 and 3 hold Int32Value wrappers and tag 2 holds a FloatValue wrapper.
 * The Builder collects values and build() creates the immutable message, while the nested adapter
 * sizes, writes, reads and redacts each field by delegating to the wrapper type's ADAPTER. Any
 * field may be null, meaning absent on the wire, and unknown tags survive a decode followed by an
 * encode.
 */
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

public final class NeighborRadio2G extends Message<NeighborRadio2G, NeighborRadio2G.Builder> {
  /**
   * NeighborRadio's annotation refers to this field by the string
   * "fr.v3d.model.proto.NeighborRadio2G#ADAPTER", so its name must stay as it is.
   */
  public static final ProtoAdapter<NeighborRadio2G> ADAPTER = new ProtoAdapter_NeighborRadio2G();

  private static final long serialVersionUID = 0L;

  /**
   * A wrapper message lets a stored zero differ from an unset field: any non-null wrapper is
   * written with its tag, even one holding 0, while null writes nothing.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bsic;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue rssi;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value arfcn;

  public NeighborRadio2G(Int32Value bsic, FloatValue rssi, Int32Value arfcn) {
    this(bsic, rssi, arfcn, ByteString.EMPTY);
  }

  public NeighborRadio2G(Int32Value bsic, FloatValue rssi, Int32Value arfcn, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bsic = bsic;
    this.rssi = rssi;
    this.arfcn = arfcn;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bsic = bsic;
    builder.rssi = rssi;
    builder.arfcn = arfcn;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NeighborRadio2G)) return false;
    NeighborRadio2G o = (NeighborRadio2G) other;
    // Unknown fields count toward equality, and the null-safe Internal.equals compares each
    // wrapper by its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bsic, o.bsic)
        && Internal.equals(rssi, o.rssi)
        && Internal.equals(arfcn, o.arfcn);
  }

  @Override
  public int hashCode() {
    // Cached with 0 meaning not yet computed; each null field adds 0 at its step of result * 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bsic != null ? bsic.hashCode() : 0);
      result = result * 37 + (rssi != null ? rssi.hashCode() : 0);
      result = result * 37 + (arfcn != null ? arfcn.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bsic != null) builder.append(", bsic=").append(bsic);
    if (rssi != null) builder.append(", rssi=").append(rssi);
    if (arfcn != null) builder.append(", arfcn=").append(arfcn);
    // As in NeighborRadio, the leading ", " is overwritten; with only arfcn set the output is
    // "NeighborRadio2G{arfcn=" followed by the wrapper's own toString and "}".
    return builder.replace(0, 2, "NeighborRadio2G{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NeighborRadio2G, Builder> {
    public Int32Value bsic;

    public FloatValue rssi;

    public Int32Value arfcn;

    /**
     * There are no lists to prepare, so every field starts null until a setter or decode fills it.
     */
    public Builder() {
    }

    public Builder arfcn(Int32Value arfcn) {
      this.arfcn = arfcn;
      return this;
    }

    public Builder bsic(Int32Value bsic) {
      this.bsic = bsic;
      return this;
    }

    public Builder rssi(FloatValue rssi) {
      this.rssi = rssi;
      return this;
    }

    @Override
    public NeighborRadio2G build() {
      return new NeighborRadio2G(bsic, rssi, arfcn, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_NeighborRadio2G extends ProtoAdapter<NeighborRadio2G> {
    public ProtoAdapter_NeighborRadio2G() {
      super(FieldEncoding.LENGTH_DELIMITED, NeighborRadio2G.class);
    }

    @Override
    public int encodedSize(NeighborRadio2G value) {
      // Each present wrapper costs its key byte, a length prefix and its body as computed by its
      // adapter, and an absent one costs 0; this total must match encode byte for byte.
      return (value.bsic != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.bsic) : 0)
          + (value.rssi != null ? FloatValue.ADAPTER.encodedSizeWithTag(2, value.rssi) : 0)
          + (value.arfcn != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.arfcn) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NeighborRadio2G value) throws IOException {
      if (value.bsic != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.bsic);
      if (value.rssi != null) FloatValue.ADAPTER.encodeWithTag(writer, 2, value.rssi);
      if (value.arfcn != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.arfcn);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NeighborRadio2G decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1; if a tag repeats, the later wrapper replaces the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bsic(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.rssi(FloatValue.ADAPTER.decode(reader)); break;
          case 3: builder.arfcn(Int32Value.ADAPTER.decode(reader)); break;
          // Unknown tags are kept raw with their wire type so encode can write them back after the
          // known fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NeighborRadio2G redact(NeighborRadio2G value) {
      Builder builder = value.newBuilder();
      // Each present wrapper goes through its own adapter's redact while null fields stay null,
      // and then all unknown fields are discarded.
      if (builder.bsic != null) builder.bsic = Int32Value.ADAPTER.redact(builder.bsic);
      if (builder.rssi != null) builder.rssi = FloatValue.ADAPTER.redact(builder.rssi);
      if (builder.arfcn != null) builder.arfcn = Int32Value.ADAPTER.redact(builder.arfcn);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
