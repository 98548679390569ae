/*
 * Holds an immutable protobuf message with four optional wrapper fields: code_msg as a string (tag
 * 1), and duration_time_ms, netstat and aggr_bearer_radio as 32-bit integers (tags 2 to 4).
 * Unrecognised wire bytes are kept alongside them. The nested Builder accumulates values and
 * build() creates the message, while newBuilder() copies a message back into an editable builder.
 * The static ADAPTER reads and writes the wire form. Its decode drives the Builder one tag at a
 * time, and its encode and encodedSize visit the fields in the same tag order, with unknown bytes
 * last.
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

public final class TimeBasedBearer extends Message<TimeBasedBearer, TimeBasedBearer.Builder> {
    /**
     * Codec shared by every instance and passed to the superclass in the constructor; it delegates
     * each field to the ADAPTER of that field's wrapper type.
     */
    public static final ProtoAdapter<TimeBasedBearer> ADAPTER = new ProtoAdapter_TimeBasedBearer();

    private static final long serialVersionUID = 0L;

    /**
     * A null field means the tag was not present; an absent integer field is not the same as a
     * wrapper that holds zero.
     */
    @WireField(
            tag = 1,
            adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
    )
    public final StringValue code_msg;

    @WireField(
            tag = 2,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value duration_time_ms;

    @WireField(
            tag = 3,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value netstat;

    @WireField(
            tag = 4,
            adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
    )
    public final Int32Value aggr_bearer_radio;

    /**
     * Used when there are no unknown fields to carry.
     */
    public TimeBasedBearer(StringValue code_msg, Int32Value duration_time_ms, Int32Value netstat, Int32Value aggr_bearer_radio) {
        this(code_msg, duration_time_ms, netstat, aggr_bearer_radio, ByteString.EMPTY);
    }

    public TimeBasedBearer(StringValue code_msg, Int32Value duration_time_ms, Int32Value netstat, Int32Value aggr_bearer_radio, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code_msg = code_msg;
        this.duration_time_ms = duration_time_ms;
        this.netstat = netstat;
        this.aggr_bearer_radio = aggr_bearer_radio;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code_msg = this.code_msg;
        builder.duration_time_ms = this.duration_time_ms;
        builder.netstat = this.netstat;
        builder.aggr_bearer_radio = this.aggr_bearer_radio;
        // Copying the unknown bytes keeps unrecognised data intact when a message is edited and
        // rebuilt.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TimeBasedBearer)) {
            return false;
        } else {
            TimeBasedBearer o = (TimeBasedBearer)other;
            // Fields are compared through Internal.equals, and the unknown bytes must also match
            // for two messages to be equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.code_msg, o.code_msg) && Internal.equals(this.duration_time_ms, o.duration_time_ms) && Internal.equals(this.netstat, o.netstat) && Internal.equals(this.aggr_bearer_radio, o.aggr_bearer_radio);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with zero meaning not yet computed. Each field
        // multiplies the running total by 37 and adds its own hash, or 0 when absent, so position
        // matters: swapping the values of netstat and aggr_bearer_radio gives a different hash.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.code_msg != null ? this.code_msg.hashCode() : 0);
            result = result * 37 + (this.duration_time_ms != null ? this.duration_time_ms.hashCode() : 0);
            result = result * 37 + (this.netstat != null ? this.netstat.hashCode() : 0);
            result = result * 37 + (this.aggr_bearer_radio != null ? this.aggr_bearer_radio.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.code_msg != null) {
            builder.append(", code_msg=").append(this.code_msg);
        }

        if (this.duration_time_ms != null) {
            builder.append(", duration_time_ms=").append(this.duration_time_ms);
        }

        if (this.netstat != null) {
            builder.append(", netstat=").append(this.netstat);
        }

        if (this.aggr_bearer_radio != null) {
            builder.append(", aggr_bearer_radio=").append(this.aggr_bearer_radio);
        }

        // Only present fields are listed, each written with a leading ", "; the first two
        // characters are then replaced by the class prefix. For example, ", netstat=N" becomes
        // "TimeBasedBearer{netstat=N}", and a message with no fields prints "TimeBasedBearer{}".
        return builder.replace(0, 2, "TimeBasedBearer{").append('}').toString();
    }

    /**
     * The setters return the builder so that calls can be chained; setting a field to null marks
     * it absent in the built message.
     */
    public static final class Builder extends Message.Builder<TimeBasedBearer, TimeBasedBearer.Builder> {
        public StringValue code_msg;
        public Int32Value duration_time_ms;
        public Int32Value netstat;
        public Int32Value aggr_bearer_radio;

        public Builder() {
        }

        public TimeBasedBearer.Builder code_msg(StringValue code_msg) {
            this.code_msg = code_msg;
            return this;
        }

        public TimeBasedBearer.Builder duration_time_ms(Int32Value duration_time_ms) {
            this.duration_time_ms = duration_time_ms;
            return this;
        }

        public TimeBasedBearer.Builder netstat(Int32Value netstat) {
            this.netstat = netstat;
            return this;
        }

        public TimeBasedBearer.Builder aggr_bearer_radio(Int32Value aggr_bearer_radio) {
            this.aggr_bearer_radio = aggr_bearer_radio;

            return this;
        }

        @Override
        public TimeBasedBearer build() {
            // Each call creates a new message from the current field values and the unknown fields
            // gathered so far.
            return new TimeBasedBearer(this.code_msg, this.duration_time_ms, this.netstat, this.aggr_bearer_radio, this.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TimeBasedBearer extends ProtoAdapter<TimeBasedBearer> {
        public ProtoAdapter_TimeBasedBearer() {
            // LENGTH_DELIMITED so that a parent message can embed this one as a length-prefixed
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, TimeBasedBearer.class);
        }

        @Override
        public int encodedSize(TimeBasedBearer value) {
            // Adds the tagged size of each present field plus the raw size of the unknown bytes;
            // with only netstat set and no unknown bytes, the result is just the tag-3 size of
            // netstat. This sum has to match what encode writes.
            return (value.code_msg != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.code_msg) : 0) + (value.duration_time_ms != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.duration_time_ms) : 0) + (value.netstat != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.netstat) : 0) + (value.aggr_bearer_radio != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.aggr_bearer_radio) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TimeBasedBearer value) throws IOException {
            if (value.code_msg != null) {
                StringValue.ADAPTER.encodeWithTag(writer, 1, value.code_msg);
            }

            if (value.duration_time_ms != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 2, value.duration_time_ms);
            }

            if (value.netstat != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 3, value.netstat);
            }

            if (value.aggr_bearer_radio != null) {
                Int32Value.ADAPTER.encodeWithTag(writer, 4, value.aggr_bearer_radio);
            }

            // Unknown bytes are appended after tags 1 to 4, so a decode then encode keeps them,
            // though after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TimeBasedBearer decode(ProtoReader reader) throws IOException {
            TimeBasedBearer.Builder builder = new TimeBasedBearer.Builder();
            // The token from beginMessage is returned to endMessage when nextTag yields -1 at the
            // end of this message.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A known tag that repeats overwrites the earlier value through its setter, so the
                // last one read is kept.
                switch(tag) {
                    case 1:
                        builder.code_msg(StringValue.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.duration_time_ms(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.netstat(Int32Value.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.aggr_bearer_radio(Int32Value.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for the encoding it was
                        // written in, then stored under its number so that encode writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        @Override
        public TimeBasedBearer redact(TimeBasedBearer value) {
            // Starts from a builder copy so the input message is not modified, then passes each
            // present field through its wrapper type's redact.
            TimeBasedBearer.Builder builder = value.newBuilder();
            if (builder.code_msg != null) {
                builder.code_msg = StringValue.ADAPTER.redact(builder.code_msg);
            }

            if (builder.duration_time_ms != null) {
                builder.duration_time_ms = Int32Value.ADAPTER.redact(builder.duration_time_ms);
            }

            if (builder.netstat != null) {
                builder.netstat = Int32Value.ADAPTER.redact(builder.netstat);
            }

            if (builder.aggr_bearer_radio != null) {
                builder.aggr_bearer_radio = Int32Value.ADAPTER.redact(builder.aggr_bearer_radio);
            }

            // Unknown fields are removed entirely, because their content cannot be inspected field
            // by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
