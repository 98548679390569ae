/*
 * Immutable Wire protobuf message holding one optional Double at tag 1, plus any fields read
 * alongside it that the class does not recognise. The Builder collects a value and build() makes
 * the message, while newBuilder() copies a message back into a builder. The nested adapter turns
 * messages into bytes and back. It writes the known field first and the kept unknown bytes after
 * it, so a decode followed by an encode keeps fields this class does not know.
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

public final class DoubleValue extends Message<DoubleValue, DoubleValue.Builder> {

	private static final long serialVersionUID = 0L;

	/**
	 * Build the protobuffer adapter
	 */
	public static final ProtoAdapter<DoubleValue> ADAPTER = new ProtoAdapter_DoubleValue();

	public static final Double DEFAULT_VALUE = 0.0;

	/**
	 * A null value means the field is absent, so it is neither encoded nor printed; 0.0 is still
	 * written because only null is skipped.
	 */
	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
	public final Double value;

	public DoubleValue(Double value) {
		this(value, ByteString.EMPTY);
	}

	public DoubleValue(Double value, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.value = value;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.value = value;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof DoubleValue)) return false;
		DoubleValue o = (DoubleValue) other;
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(value, o.value);
	}

	@Override
	public int hashCode() {
		// hashCode is the cache field inherited from Message, where zero means not yet computed,
		// so a hash that truly works out to 0 is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (value != null ? value.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (value != null) builder.append(", value=").append(value);
		// Each present field is written after ", ", and replacing the first two characters swaps
		// that leading separator for the class name; with value null the buffer is empty and the
		// result is just DoubleValue{}.
		return builder.replace(0, 2, "DoubleValue{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<DoubleValue, Builder> {
		public Double value;

		public Builder() {
		}

		public Builder value(Double value) {
			this.value = value;
			return this;
		}

		@Override
		public DoubleValue build() {
			return new DoubleValue(value, buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_DoubleValue extends ProtoAdapter<DoubleValue> {
		public ProtoAdapter_DoubleValue() {
			super(FieldEncoding.LENGTH_DELIMITED, DoubleValue.class);
		}

		@Override
		public int encodedSize(DoubleValue value) {
			// Worked case: value 1.5 takes one tag byte plus eight fixed bytes, 9 in all. This
			// must match encode byte for byte, since an enclosing message uses it as this
			// message's length prefix.
			return (value.value != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.value) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, DoubleValue value) throws IOException {
			if (value.value != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.value);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public DoubleValue decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			final long token = reader.beginMessage();
			// nextTag returns -1 once this message's bytes are used up; a repeated tag 1
			// overwrites the earlier value, so the last one wins.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.value(ProtoAdapter.DOUBLE.decode(reader));
						break;
					default:
						// Unknown tags are read with the raw adapter for their wire type and kept
						// in the builder, so they are written back out on re-encoding.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						Object value = fieldEncoding.rawProtoAdapter().decode(reader);
						builder.addUnknownField(tag, fieldEncoding, value);
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public DoubleValue redact(DoubleValue value) {
			// Only the unknown fields are dropped here; the double itself is kept.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
