/*
 * Wire protobuf message grouping seven optional fields at tags 1 to 7, each held in a wrapper
 * message: one Int32Value, two DoubleValue and four Int64Value. Messages are immutable and are
 * made through the Builder, and newBuilder() turns one back into a builder for copying with
 * changes. The nested adapter reads a field for each known tag through that wrapper's own ADAPTER.
 * Tags it does not recognise are kept as unknown fields and written back after the known ones, so
 * extra data survives a round trip. encode and encodedSize must stay in step, because the size is
 * used as the length prefix when this message is nested.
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

public final class FixedLine extends Message<FixedLine, FixedLine.Builder> {

	private static final long serialVersionUID = 0L;

	/**
	 * Build the protobuffer adapter
	 */
	public static final ProtoAdapter<FixedLine> ADAPTER = new ProtoAdapter_FixedLine();

	/**
	 * Every field may be null to mark it absent; a null field is skipped by encode, encodedSize,
	 * toString, hashCode and redact.
	 */
	@WireField(tag = 1, adapter = "fr.v3d.model.proto.Int32Value#ADAPTER")
	public final Int32Value fl_fixed_line_techno;

	@WireField(tag = 2, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
	public final DoubleValue fl_rx_load_percent;

	@WireField(tag = 3, adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER")
	public final DoubleValue fl_tx_load_percent;

	@WireField(tag = 4, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
	public final Int64Value fl_rx_line_speed_kbps;

	@WireField(tag = 5, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
	public final Int64Value fl_tx_line_speed_kbps;

	@WireField(tag = 6, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
	public final Int64Value fl_rx_throughput;

	@WireField(tag = 7, adapter = "fr.v3d.model.proto.Int64Value#ADAPTER")
	public final Int64Value fl_tx_throughput;

	/**
	 * Convenience constructor for messages made in code, carrying no unknown fields.
	 */
	public FixedLine(Int32Value fl_fixed_line_techno, DoubleValue fl_rx_load_percent, DoubleValue fl_tx_load_percent, Int64Value fl_rx_line_speed_kbps, Int64Value fl_tx_line_speed_kbps, Int64Value fl_rx_throughput, Int64Value fl_tx_throughput) {
		this(fl_fixed_line_techno, fl_rx_load_percent, fl_tx_load_percent, fl_rx_line_speed_kbps, fl_tx_line_speed_kbps, fl_rx_throughput, fl_tx_throughput, ByteString.EMPTY);
	}

	public FixedLine(Int32Value fl_fixed_line_techno, DoubleValue fl_rx_load_percent, DoubleValue fl_tx_load_percent, Int64Value fl_rx_line_speed_kbps, Int64Value fl_tx_line_speed_kbps, Int64Value fl_rx_throughput, Int64Value fl_tx_throughput, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.fl_fixed_line_techno = fl_fixed_line_techno;
		this.fl_rx_load_percent = fl_rx_load_percent;
		this.fl_tx_load_percent = fl_tx_load_percent;
		this.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
		this.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
		this.fl_rx_throughput = fl_rx_throughput;
		this.fl_tx_throughput = fl_tx_throughput;
	}

	/**
	 * Copies each field reference and the unknown bytes into a fresh builder, so changing the
	 * builder never alters this message; redact relies on that.
	 */
	@Override public Builder newBuilder() {
		Builder builder = new Builder();
		builder.fl_fixed_line_techno = fl_fixed_line_techno;
		builder.fl_rx_load_percent = fl_rx_load_percent;
		builder.fl_tx_load_percent = fl_tx_load_percent;
		builder.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
		builder.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
		builder.fl_rx_throughput = fl_rx_throughput;
		builder.fl_tx_throughput = fl_tx_throughput;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof FixedLine)) return false;
		FixedLine o = (FixedLine) other;
		// Unknown bytes take part in equality, so two messages with the same known fields but
		// different kept extras are not equal; Internal.equals treats two nulls as equal.
		return unknownFields().equals(o.unknownFields())
				&& Internal.equals(fl_fixed_line_techno, o.fl_fixed_line_techno)
				&& Internal.equals(fl_rx_load_percent, o.fl_rx_load_percent)
				&& Internal.equals(fl_tx_load_percent, o.fl_tx_load_percent)
				&& Internal.equals(fl_rx_line_speed_kbps, o.fl_rx_line_speed_kbps)
				&& Internal.equals(fl_tx_line_speed_kbps, o.fl_tx_line_speed_kbps)
				&& Internal.equals(fl_rx_throughput, o.fl_rx_throughput)
				&& Internal.equals(fl_tx_throughput, o.fl_tx_throughput);
	}

	@Override
	public int hashCode() {
		// Starts from the unknown-field hash, then for each field multiplies by 37 and adds its
		// hash, or 0 for null. The field order therefore matters, and reordering these steps
		// changes every hash. A result of 0 is not cached and is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + (fl_fixed_line_techno != null ? fl_fixed_line_techno.hashCode() : 0);
			result = result * 37 + (fl_rx_load_percent != null ? fl_rx_load_percent.hashCode() : 0);
			result = result * 37 + (fl_tx_load_percent != null ? fl_tx_load_percent.hashCode() : 0);
			result = result * 37 + (fl_rx_line_speed_kbps != null ? fl_rx_line_speed_kbps.hashCode() : 0);
			result = result * 37 + (fl_tx_line_speed_kbps != null ? fl_tx_line_speed_kbps.hashCode() : 0);
			result = result * 37 + (fl_rx_throughput != null ? fl_rx_throughput.hashCode() : 0);
			result = result * 37 + (fl_tx_throughput != null ? fl_tx_throughput.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (fl_fixed_line_techno != null) builder.append(", fl_fixed_line_techno=").append(fl_fixed_line_techno);
		if (fl_rx_load_percent != null) builder.append(", fl_rx_load_percent=").append(fl_rx_load_percent);
		if (fl_tx_load_percent != null) builder.append(", fl_tx_load_percent=").append(fl_tx_load_percent);
		if (fl_rx_line_speed_kbps != null) builder.append(", fl_rx_line_speed_kbps=").append(fl_rx_line_speed_kbps);
		if (fl_tx_line_speed_kbps != null) builder.append(", fl_tx_line_speed_kbps=").append(fl_tx_line_speed_kbps);
		if (fl_rx_throughput != null) builder.append(", fl_rx_throughput=").append(fl_rx_throughput);
		if (fl_tx_throughput != null) builder.append(", fl_tx_throughput=").append(fl_tx_throughput);
		// Same scheme as DoubleValue: the leading ", " becomes the class name, so with only
		// fl_rx_throughput set the output is FixedLine{fl_rx_throughput=...}, and with nothing set
		// it is FixedLine{}.
		return builder.replace(0, 2, "FixedLine{").append('}').toString();
	}

	/**
	 * Mutable holder whose fields can be set directly or through the chaining setters; it has no
	 * checks, so any combination of nulls builds.
	 */
	public static final class Builder extends Message.Builder<FixedLine, Builder> {
		public Int32Value fl_fixed_line_techno;

		public DoubleValue fl_rx_load_percent;

		public DoubleValue fl_tx_load_percent;

		public Int64Value fl_rx_line_speed_kbps;

		public Int64Value fl_tx_line_speed_kbps;

		public Int64Value fl_rx_throughput;

		public Int64Value fl_tx_throughput;

		public Builder() {}

		public Builder fl_fixed_line_techno(Int32Value fl_fixed_line_techno) {
			this.fl_fixed_line_techno = fl_fixed_line_techno;
			return this;
		}

		public Builder fl_rx_load_percent(DoubleValue fl_rx_load_percent) {
			this.fl_rx_load_percent = fl_rx_load_percent;
			return this;
		}

		public Builder fl_tx_load_percent(DoubleValue fl_tx_load_percent) {
			this.fl_tx_load_percent = fl_tx_load_percent;
			return this;
		}

		public Builder fl_rx_line_speed_kbps(Int64Value fl_rx_line_speed_kbps) {
			this.fl_rx_line_speed_kbps = fl_rx_line_speed_kbps;
			return this;
		}

		public Builder fl_tx_line_speed_kbps(Int64Value fl_tx_line_speed_kbps) {
			this.fl_tx_line_speed_kbps = fl_tx_line_speed_kbps;
			return this;
		}

		public Builder fl_rx_throughput(Int64Value fl_rx_throughput) {
			this.fl_rx_throughput = fl_rx_throughput;
			return this;
		}

		public Builder fl_tx_throughput(Int64Value fl_tx_throughput) {
			this.fl_tx_throughput = fl_tx_throughput;
			return this;
		}

		@Override
		public FixedLine build() {
			// Passing the buffered unknown fields lets extras kept during decode reach the
			// finished message.
			return new FixedLine(fl_fixed_line_techno,
					fl_rx_load_percent,
					fl_tx_load_percent,
					fl_rx_line_speed_kbps,
					fl_tx_line_speed_kbps,
					fl_rx_throughput,
					fl_tx_throughput,
					buildUnknownFields());
		}
	}

	public static final class ProtoAdapter_FixedLine extends ProtoAdapter<FixedLine> {
		public ProtoAdapter_FixedLine() {
			super(FieldEncoding.LENGTH_DELIMITED, FixedLine.class);
		}

		public FixedLine decode(ProtoReader reader) throws IOException {

			Builder builder = new Builder();
			
			// The token from beginMessage marks where this message's bytes end; endMessage must be
			// reached after the loop so the reader can carry on with whatever encloses this
			// message.
			final long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					
					// Each known tag is decoded through the wrapper's own adapter. A second
					// occurrence of the same tag replaces the first through the setter rather than
					// merging with it.
					case 1: builder.fl_fixed_line_techno(Int32Value.ADAPTER.decode(reader)); break;
					
					case 2: builder.fl_rx_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
					
					case 3: builder.fl_tx_load_percent(DoubleValue.ADAPTER.decode(reader)); break;
					
					case 4: builder.fl_rx_line_speed_kbps(Int64Value.ADAPTER.decode(reader)); break;
					
					case 5: builder.fl_tx_line_speed_kbps(Int64Value.ADAPTER.decode(reader)); break;
					
					case 6: builder.fl_rx_throughput(Int64Value.ADAPTER.decode(reader)); break;
					
					case 7: builder.fl_tx_throughput(Int64Value.ADAPTER.decode(reader)); break;
					
					default:
						// Unrecognised tags are read by the raw adapter for their wire type and
						// stored with their tag, so encode can write them back unchanged.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						Object value = fieldEncoding.rawProtoAdapter().decode(reader);
						builder.addUnknownField(tag, fieldEncoding, value);
						break;
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		/**
		 * Fields are written in ascending tag order, with the kept unknown bytes last; an empty
		 * unknownFields adds nothing.
		 */
		public void encode(ProtoWriter writer, FixedLine value) throws IOException {
			if (value.fl_fixed_line_techno   != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.fl_fixed_line_techno);
			if (value.fl_rx_load_percent     != null) DoubleValue.ADAPTER.encodeWithTag(writer, 2, value.fl_rx_load_percent);
			if (value.fl_tx_load_percent     != null) DoubleValue.ADAPTER.encodeWithTag(writer, 3, value.fl_tx_load_percent);
			if (value.fl_rx_line_speed_kbps  != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.fl_rx_line_speed_kbps);
			if (value.fl_tx_line_speed_kbps  != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.fl_tx_line_speed_kbps);
			if (value.fl_rx_throughput       != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.fl_rx_throughput);
			if (value.fl_tx_throughput       != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.fl_tx_throughput);
			 writer.writeBytes(value.unknownFields());
		}

		/**
		 * Must add up to exactly what encode writes. Worked case: fl_rx_load_percent holding 1.5
		 * costs one tag byte, one length byte and the 9-byte DoubleValue body, 11 bytes in all. A
		 * message with every field null and no extras sizes to 0.
		 */
		public int encodedSize(FixedLine value) {
			int encodedSize = 0;
			encodedSize += value.fl_fixed_line_techno  != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.fl_fixed_line_techno) : 0;
			encodedSize += value.fl_rx_load_percent    != null ? DoubleValue.ADAPTER.encodedSizeWithTag(2, value.fl_rx_load_percent) : 0;
			encodedSize += value.fl_tx_load_percent    != null ? DoubleValue.ADAPTER.encodedSizeWithTag(3, value.fl_tx_load_percent) : 0;
			encodedSize += value.fl_rx_line_speed_kbps != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.fl_rx_line_speed_kbps) : 0;
			encodedSize += value.fl_tx_line_speed_kbps != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.fl_tx_line_speed_kbps) : 0;
			encodedSize += value.fl_rx_throughput      != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.fl_rx_throughput) : 0;
			encodedSize += value.fl_tx_throughput      != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.fl_tx_throughput) : 0;
			return encodedSize + value.unknownFields().size();
		}

		/**
		 * Works on a copy from newBuilder, so the message passed in stays unchanged. Each present
		 * wrapper is replaced by its adapter's redacted form; for DoubleValue that only strips its
		 * own unknown fields. The unknown fields at this level are then cleared.
		 */
		public FixedLine redact(FixedLine value) {
			Builder builder = value.newBuilder();
			
			if (builder.fl_fixed_line_techno      != null) builder.fl_fixed_line_techno    = Int32Value.ADAPTER.redact(builder.fl_fixed_line_techno);
			if (builder.fl_rx_load_percent        != null) builder.fl_rx_load_percent      = DoubleValue.ADAPTER.redact(builder.fl_rx_load_percent);
			if (builder.fl_tx_load_percent        != null) builder.fl_tx_load_percent      = DoubleValue.ADAPTER.redact(builder.fl_tx_load_percent);
			if (builder.fl_rx_line_speed_kbps     != null) builder.fl_rx_line_speed_kbps   = Int64Value.ADAPTER.redact(builder.fl_rx_line_speed_kbps);
			if (builder.fl_tx_line_speed_kbps     != null) builder.fl_tx_line_speed_kbps   = Int64Value.ADAPTER.redact(builder.fl_tx_line_speed_kbps);
			if (builder.fl_rx_throughput          != null) builder.fl_rx_throughput        = Int64Value.ADAPTER.redact(builder.fl_rx_throughput);
			if (builder.fl_tx_throughput          != null) builder.fl_tx_throughput        = Int64Value.ADAPTER.redact(builder.fl_tx_throughput);
			
			builder.clearUnknownFields();
			
			return builder.build();
		}
	}
}
