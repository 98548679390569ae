/*
 * Defines a Wire protocol-buffer message that groups neighbouring-cell radio readings: an optional
 * int32 at tag 1, four repeated sub-message lists for 2G, 3G, 4G and 5G neighbours at tags 2 to 5,
 * and an optional int32 at tag 15. Instances are immutable, and a mutable Builder collects values
 * until build() creates one, carrying any unknown-field bytes along. The nested adapter drives the
 * wire format: decode reads tags into a Builder, encode and encodedSize walk the same fields in
 * tag order, and redact builds a new message. Each list is handled by that generation's own
 * ADAPTER, so nested messages are sized, written, read and redacted by their own classes.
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
import java.util.List;

import okio.ByteString;

public final class NeighborRadio extends Message<NeighborRadio, NeighborRadio.Builder> {
  /**
   * Single shared adapter; every constructor passes it to the superclass, and the repeated fields'
   * annotations name their element adapters the same way, as the ADAPTER field of each element
   * class.
   */
  public static final ProtoAdapter<NeighborRadio> ADAPTER = new ProtoAdapter_NeighborRadio();

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are 0, but nothing in this class substitutes them for null, so an unset scalar
   * stays null rather than reading as 0.
   */
  public static final Integer DEFAULT_NEIGHBOR_COUNT = 0;

  public static final Integer DEFAULT_NEIGHBOR_AVAILABLE = DEFAULT_NEIGHBOR_COUNT;

  /**
   * The two scalar fields are nullable Integers where null means absent: encode and encodedSize
   * skip them, and toString leaves them out.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer neighbor_count;

  /**
   * Unlike the scalars, the list fields are used without null checks by equals, hashCode, toString
   * and the adapter.
   */
  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.NeighborRadio2G#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<NeighborRadio2G> neighbor_radios_2g;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.NeighborRadio3G#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<NeighborRadio3G> neighbor_radios_3g;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.NeighborRadio4G#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<NeighborRadio4G> neighbor_radios_4g;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.NeighborRadio5G#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<NeighborRadio5G> neighbor_radios_5g;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer neighbor_available;

  /**
   * Form for callers with no unknown fields; ByteString.EMPTY means encode appends nothing after
   * the known fields.
   */
  public NeighborRadio(Integer neighbor_count, List<NeighborRadio2G> neighbor_radios_2g, List<NeighborRadio3G> neighbor_radios_3g, List<NeighborRadio4G> neighbor_radios_4g, List<NeighborRadio5G> neighbor_radios_5g, Integer neighbor_available) {
    this(neighbor_count, neighbor_radios_2g, neighbor_radios_3g, neighbor_radios_4g, neighbor_radios_5g, neighbor_available, ByteString.EMPTY);
  }

  public NeighborRadio(Integer neighbor_count, List<NeighborRadio2G> neighbor_radios_2g, List<NeighborRadio3G> neighbor_radios_3g, List<NeighborRadio4G> neighbor_radios_4g, List<NeighborRadio5G> neighbor_radios_5g, Integer neighbor_available, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.neighbor_count = neighbor_count;
    // Lists are stored through Internal.immutableCopyOf, labelled with their field name; the
    // cached hash and equality rely on these lists not changing after construction.
    this.neighbor_radios_2g = Internal.immutableCopyOf("neighbor_radios_2g", neighbor_radios_2g);
    this.neighbor_radios_3g = Internal.immutableCopyOf("neighbor_radios_3g", neighbor_radios_3g);
    this.neighbor_radios_4g = Internal.immutableCopyOf("neighbor_radios_4g", neighbor_radios_4g);
    this.neighbor_radios_5g = Internal.immutableCopyOf("neighbor_radios_5g", neighbor_radios_5g);
    this.neighbor_available = neighbor_available;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.neighbor_count = neighbor_count;
    // The builder gets lists from Internal.copyOf because redact below changes the builder's lists
    // in place through Internal.redactElements.
    builder.neighbor_radios_2g = Internal.copyOf("neighbor_radios_2g", neighbor_radios_2g);
    builder.neighbor_radios_3g = Internal.copyOf("neighbor_radios_3g", neighbor_radios_3g);
    builder.neighbor_radios_4g = Internal.copyOf("neighbor_radios_4g", neighbor_radios_4g);
    builder.neighbor_radios_5g = Internal.copyOf("neighbor_radios_5g", neighbor_radios_5g);
    builder.neighbor_available = neighbor_available;
    // Unknown fields are carried over, so building again without edits yields a message that
    // equals this one, since equals compares unknown fields too.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NeighborRadio)) return false;
    NeighborRadio o = (NeighborRadio) other;
    // Unknown fields are compared first, so identical known fields with different unknown bytes
    // are unequal; the scalars go through Internal.equals because either side may be null, while
    // lists are compared element by element in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(neighbor_count, o.neighbor_count)
        && neighbor_radios_2g.equals(o.neighbor_radios_2g)
        && neighbor_radios_3g.equals(o.neighbor_radios_3g)
        && neighbor_radios_4g.equals(o.neighbor_radios_4g)
        && neighbor_radios_5g.equals(o.neighbor_radios_5g)
        && Internal.equals(neighbor_available, o.neighbor_available);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; a
    // message whose hash really is 0 recomputes it on every call, giving the same result each
    // time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (neighbor_count != null ? neighbor_count.hashCode() : 0);
      result = result * 37 + neighbor_radios_2g.hashCode();
      result = result * 37 + neighbor_radios_3g.hashCode();
      result = result * 37 + neighbor_radios_4g.hashCode();
      result = result * 37 + neighbor_radios_5g.hashCode();
      result = result * 37 + (neighbor_available != null ? neighbor_available.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (neighbor_count != null) builder.append(", neighbor_count=").append(neighbor_count);
    if (!neighbor_radios_2g.isEmpty()) builder.append(", neighbor_radios_2g=").append(neighbor_radios_2g);
    if (!neighbor_radios_3g.isEmpty()) builder.append(", neighbor_radios_3g=").append(neighbor_radios_3g);
    if (!neighbor_radios_4g.isEmpty()) builder.append(", neighbor_radios_4g=").append(neighbor_radios_4g);
    if (!neighbor_radios_5g.isEmpty()) builder.append(", neighbor_radios_5g=").append(neighbor_radios_5g);
    if (neighbor_available != null) builder.append(", neighbor_available=").append(neighbor_available);
    // Every appended part starts with ", ", so replacing the first two characters with the prefix
    // removes the leading separator. With only neighbor_count=3 set, ", neighbor_count=3" becomes
    // "NeighborRadio{neighbor_count=3}"; with nothing set the buffer is empty and the result is
    // "NeighborRadio{}".
    return builder.replace(0, 2, "NeighborRadio{").append('}').toString();
  }

  /**
   * Mutable counterpart used by callers and by the adapter's decode; its public fields are not
   * checked until build().
   */
  public static final class Builder extends Message.Builder<NeighborRadio, Builder> {
    public Integer neighbor_count;

    public List<NeighborRadio2G> neighbor_radios_2g;

    public List<NeighborRadio3G> neighbor_radios_3g;

    public List<NeighborRadio4G> neighbor_radios_4g;

    public List<NeighborRadio5G> neighbor_radios_5g;

    public Integer neighbor_available;

    /**
     * The lists start empty and mutable so decode can add one element each time a repeated tag
     * arrives.
     */
    public Builder() {
      neighbor_radios_2g = Internal.newMutableList();
      neighbor_radios_3g = Internal.newMutableList();
      neighbor_radios_4g = Internal.newMutableList();
      neighbor_radios_5g = Internal.newMutableList();
    }

    public Builder neighbor_available(Integer neighbor_available) {
      this.neighbor_available = neighbor_available;
      return this;
    }

    public Builder neighbor_count(Integer neighbor_count) {
      this.neighbor_count = neighbor_count;
      return this;
    }

    public Builder neighbor_radios_2g(List<NeighborRadio2G> neighbor_radios_2g) {
      // Null elements are rejected here, but the caller's list object itself is kept, so changes
      // the caller makes to it before build() still reach the built message.
      Internal.checkElementsNotNull(neighbor_radios_2g);
      this.neighbor_radios_2g = neighbor_radios_2g;
      return this;
    }

    public Builder neighbor_radios_3g(List<NeighborRadio3G> neighbor_radios_3g) {
      Internal.checkElementsNotNull(neighbor_radios_3g);
      this.neighbor_radios_3g = neighbor_radios_3g;
      return this;
    }

    public Builder neighbor_radios_4g(List<NeighborRadio4G> neighbor_radios_4g) {
      Internal.checkElementsNotNull(neighbor_radios_4g);
      this.neighbor_radios_4g = neighbor_radios_4g;
      return this;
    }

    public Builder neighbor_radios_5g(List<NeighborRadio5G> neighbor_radios_5g) {
      Internal.checkElementsNotNull(neighbor_radios_5g);
      this.neighbor_radios_5g = neighbor_radios_5g;
      return this;
    }

    @Override
    public NeighborRadio build() {
      return new NeighborRadio(neighbor_count, neighbor_radios_2g, neighbor_radios_3g, neighbor_radios_4g, neighbor_radios_5g, neighbor_available, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_NeighborRadio extends ProtoAdapter<NeighborRadio> {
    public ProtoAdapter_NeighborRadio() {
      // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, NeighborRadio.class);
    }

    @Override
    public int encodedSize(NeighborRadio value) {
      // Must total exactly what encode writes, or the length prefix of an enclosing message will
      // not match its body. With only neighbor_count=3 this is 2 bytes, one key byte for tag 1
      // plus one varint byte; an empty list adds 0, and a negative int32 takes 10 varint bytes.
      return (value.neighbor_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.neighbor_count) : 0)
          + NeighborRadio2G.ADAPTER.asRepeated().encodedSizeWithTag(2, value.neighbor_radios_2g)
          + NeighborRadio3G.ADAPTER.asRepeated().encodedSizeWithTag(3, value.neighbor_radios_3g)
          + NeighborRadio4G.ADAPTER.asRepeated().encodedSizeWithTag(4, value.neighbor_radios_4g)
          + NeighborRadio5G.ADAPTER.asRepeated().encodedSizeWithTag(5, value.neighbor_radios_5g)
          + (value.neighbor_available != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.neighbor_available) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NeighborRadio value) throws IOException {
      // Fields go out in tag order 1, 2 to 5, then 15, with unknown-field bytes last; each list
      // element is written as its own tagged entry.
      if (value.neighbor_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.neighbor_count);
      NeighborRadio2G.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.neighbor_radios_2g);
      NeighborRadio3G.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.neighbor_radios_3g);
      NeighborRadio4G.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.neighbor_radios_4g);
      NeighborRadio5G.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.neighbor_radios_5g);
      if (value.neighbor_available != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.neighbor_available);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NeighborRadio decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage, which ends the loop;
      // tags may arrive in any order and repeat.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a scalar tag seen more than once, the setter overwrites, so the last value read
          // wins.
          case 1: builder.neighbor_count(ProtoAdapter.INT32.decode(reader)); break;
          // Repeated tags append, so element order follows the order of the byte stream.
          case 2: builder.neighbor_radios_2g.add(NeighborRadio2G.ADAPTER.decode(reader)); break;
          case 3: builder.neighbor_radios_3g.add(NeighborRadio3G.ADAPTER.decode(reader)); break;
          case 4: builder.neighbor_radios_4g.add(NeighborRadio4G.ADAPTER.decode(reader)); break;
          case 5: builder.neighbor_radios_5g.add(NeighborRadio5G.ADAPTER.decode(reader)); break;
          case 15: builder.neighbor_available(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is decoded raw by its wire type and stored with that tag, so a
          // later encode writes it back after the known fields instead of dropping it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage needs the token from beginMessage so the reader returns to the enclosing
      // message's bounds.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NeighborRadio redact(NeighborRadio value) {
      // Redaction keeps both int32 scalars as they are, has each list element redacted by its own
      // adapter, and then discards every unknown field.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.neighbor_radios_2g, NeighborRadio2G.ADAPTER);
      Internal.redactElements(builder.neighbor_radios_3g, NeighborRadio3G.ADAPTER);
      Internal.redactElements(builder.neighbor_radios_4g, NeighborRadio4G.ADAPTER);
      Internal.redactElements(builder.neighbor_radios_5g, NeighborRadio5G.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
