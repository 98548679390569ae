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

/** Wrapper message for one optional boolean under tag 1, written like {@link DoubleValue}. */
public final class BoolValue extends Message<BoolValue, BoolValue.Builder> {

	private static final long serialVersionUID = 0L;

	public static final ProtoAdapter<BoolValue> ADAPTER = new ProtoAdapter_BoolValue();

	@WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
	public final Boolean value;

	public BoolValue(Boolean value) {
		this(value, ByteString.EMPTY);
	}

	public BoolValue(Boolean value, ByteString unknownFields) {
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
		if (!(other instanceof BoolValue)) return false;
		BoolValue o = (BoolValue) other;
		return unknownFields().equals(o.unknownFields()) && Internal.equals(value, o.value);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode() * 37 + (value != null ? value.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (value != null) builder.append(", value=").append(value);
		return builder.replace(0, 2, "BoolValue{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<BoolValue, Builder> {
		public Boolean value;

		public Builder value(Boolean value) {
			this.value = value;
			return this;
		}

		@Override
		public BoolValue build() {
			return new BoolValue(value, buildUnknownFields());
		}
	}

	private static final class ProtoAdapter_BoolValue extends ProtoAdapter<BoolValue> {
		ProtoAdapter_BoolValue() {
			super(FieldEncoding.LENGTH_DELIMITED, BoolValue.class);
		}

		@Override
		public int encodedSize(BoolValue value) {
			return (value.value != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, BoolValue value) throws IOException {
			if (value.value != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public BoolValue decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				if (tag == 1) {
					builder.value(ProtoAdapter.BOOL.decode(reader));
				} else {
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public BoolValue redact(BoolValue value) {
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
