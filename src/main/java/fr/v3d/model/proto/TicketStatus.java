/*
 * Holds an immutable protobuf message with two optional wrapper fields, tid (tag 1) and status
 * (tag 2), plus any bytes read from the wire under tags it does not recognise. The nested Builder
 * collects field values and build() freezes them into a new instance, while newBuilder() goes the
 * other way so that a copy can be edited. The static ADAPTER links the class to the Wire runtime.
 * Its decode fills a Builder tag by tag, and its encode and encodedSize write and measure the same
 * fields in ascending tag order, followed by the unrecognised bytes.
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

public final class TicketStatus extends Message<TicketStatus, TicketStatus.Builder> {
    public static final ProtoAdapter<TicketStatus> ADAPTER = new ProtoAdapter_TicketStatus();

    private static final long serialVersionUID = 0L;

    /**
     * Null means the field is absent: encode skips it, encodedSize counts nothing for it, and
     * toString leaves it out.
     */
    @WireField(
            tag = 1,
            adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final StringValue tid;

    @WireField(
            tag = 2,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value status;

    public TicketStatus(StringValue tid, Int32Value status) {
        this(tid, status, ByteString.EMPTY);
    }

    public TicketStatus(StringValue tid, Int32Value status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tid = tid;
        this.status = status;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.tid = this.tid;
        builder.status = this.status;
        // Unknown bytes are copied into the builder, so a message rebuilt from it re-encodes them
        // unchanged.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TicketStatus)) {
            return false;
        } else {
            TicketStatus o = (TicketStatus)other;
            // Unknown fields take part in equality, so two messages with the same tid and status
            // but different unrecognised wire bytes are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.tid, o.tid) && Internal.equals(this.status, o.status);
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the hashCode field inherited from Message, where zero means not
        // yet computed; a hash that really works out to zero is therefore recomputed on every
        // call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.tid != null ? this.tid.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.tid != null) {
            builder.append(", tid=").append(this.tid);
        }

        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }

        // Each present field adds a leading ", " and replace swaps those first two characters for
        // the prefix. With only status set, ", status=X" becomes "TicketStatus{status=X}"; with
        // neither field set, the empty buffer becomes "TicketStatus{}".
        return builder.replace(0, 2, "TicketStatus{").append('}').toString();
    }

    /**
     * Mutable staging area whose public fields can be set directly or through the chained setters;
     * build() makes a new message from whatever is set at that moment.
     */
    public static final class Builder extends Message.Builder<TicketStatus, TicketStatus.Builder> {
        public StringValue tid;
        public Int32Value status;

        public Builder() {
        }

        public TicketStatus.Builder tid(StringValue tid) {
            this.tid = tid;
            return this;
        }

        public TicketStatus.Builder status(Int32Value status) {
            this.status = status;
            return this;
        }

        @Override
        public TicketStatus build() {
            return new TicketStatus(this.tid, this.status, this.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TicketStatus extends ProtoAdapter<TicketStatus> {
        public ProtoAdapter_TicketStatus() {
            // LENGTH_DELIMITED because a nested message is written as a length prefix followed by
            // its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, TicketStatus.class);
        }

        @Override
        public int encodedSize(TicketStatus value) {
            // Must equal the number of bytes that encode writes, because the length prefix of an
            // enclosing message is taken from it; absent fields add zero and unknown bytes add
            // their raw size.
            return (value.tid != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.tid) : 0) + (value.status != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.status) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TicketStatus value) throws IOException {
            if (value.tid != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 1, value.tid);
            }

            if (value.status != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 2, value.status);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TicketStatus decode(ProtoReader reader) throws IOException {
            TicketStatus.Builder builder = new TicketStatus.Builder();
            // The token from beginMessage must be handed back to endMessage once nextTag returns
            // -1, which signals the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // If a known tag appears more than once, the setter overwrites the field, so the
                // last occurrence wins.
                switch(tag) {
                    case 1:
                        builder.tid(StringValue.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.status(Int32Value.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept on the builder, so they survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public TicketStatus redact(TicketStatus value) {
            // Works on a copy: each present nested value goes through its own adapter's redact and
            // all unknown fields are dropped, while the input message is left as it was.
            TicketStatus.Builder builder = value.newBuilder();
            if (builder.tid != null) {
                builder.tid = StringValue.ADAPTER.redact(builder.tid);
            }

            if (builder.status != null) {
                builder.status = Int32Value.ADAPTER.redact(builder.status);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
