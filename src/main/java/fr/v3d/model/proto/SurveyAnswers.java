/*
 * Defines an immutable protobuf message on the Wire runtime with three optional fields: two
 * Int32Value fields under tags 1 and 2 and a StringValue field under tag 3. A value is built
 * directly or through the nested Builder, and the nested adapter computes sizes, encodes, decodes
 * and redacts it. Decoding fills a Builder field by field and then calls build. Encode and
 * encodedSize go through the same three fields in the same order, and unrecognized tags are kept
 * as raw unknown-field bytes.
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

public final class SurveyAnswers extends Message<SurveyAnswers, SurveyAnswers.Builder> {
  /**
   * Single adapter instance that every constructor hands to the base class, which uses it for
   * encoding and related operations.
   */
  public static final ProtoAdapter<SurveyAnswers> ADAPTER = new ProtoAdapter_SurveyAnswers();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value question_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value answer_id;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue answer_label;

  public SurveyAnswers(Int32Value question_id, Int32Value answer_id, StringValue answer_label) {
    // Delegates with ByteString.EMPTY as the unknown fields.
    this(question_id, answer_id, answer_label, ByteString.EMPTY);
  }

  /**
   * Any of the three fields may be null, meaning the field is absent. No field is checked here.
   */
  public SurveyAnswers(Int32Value question_id, Int32Value answer_id, StringValue answer_label,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.answer_id = answer_id;
    this.answer_label = answer_label;
  }

  @Override
  public Builder newBuilder() {
    // Unknown fields are carried into the builder, so rebuilding without changes gives an equal
    // message.
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.answer_id = answer_id;
    builder.answer_label = answer_label;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SurveyAnswers)) return false;
    SurveyAnswers o = (SurveyAnswers) other;
    // Unknown bytes are compared as well as the three fields. A field counts as equal when both
    // sides are null or both are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(answer_id, o.answer_id)
        && Internal.equals(answer_label, o.answer_label);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field. Since 0 marks "not computed", a hash that comes out as 0 is
    // recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example: with unknown-field hash u and only answer_label set, with hash a, the result is
      // u*37*37*37 + a.
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
      result = result * 37 + (answer_label != null ? answer_label.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Example: with question_id and answer_label set the buffer holds ", question_id=Q,
    // answer_label=L". Replacing its first two characters yields "SurveyAnswers{question_id=Q,
    // answer_label=L}".
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (answer_id != null) builder.append(", answer_id=").append(answer_id);
    if (answer_label != null) builder.append(", answer_label=").append(answer_label);
    return builder.replace(0, 2, "SurveyAnswers{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SurveyAnswers, Builder> {
    public Int32Value question_id;

    public Int32Value answer_id;

    public StringValue answer_label;

    /**
     * No setup is needed here, since this message has no repeated field; every field starts null.
     */
    public Builder() {
    }

    public Builder question_id(Int32Value question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder answer_id(Int32Value answer_id) {
      this.answer_id = answer_id;
      return this;
    }

    public Builder answer_label(StringValue answer_label) {
      this.answer_label = answer_label;
      return this;
    }

    @Override
    public SurveyAnswers build() {
      // Nulls pass straight through, so build does not require any field to be set.
      return new SurveyAnswers(question_id, answer_id, answer_label, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_SurveyAnswers extends ProtoAdapter<SurveyAnswers> {
    public ProtoAdapter_SurveyAnswers() {
      super(FieldEncoding.LENGTH_DELIMITED, SurveyAnswers.class);
    }

    @Override
    public int encodedSize(SurveyAnswers value) {
      // Absent fields add nothing, so a message with no fields and no unknown bytes has size 0.
      // This sum must match what encode writes, byte for byte.
      return (value.question_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.question_id) : 0)
          + (value.answer_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.answer_id) : 0)
          + (value.answer_label != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.answer_label) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SurveyAnswers value) throws IOException {
      // Fields are written in tag order 1, 2, 3, and the unknown bytes come last.
      if (value.question_id != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.question_id);
      }
      if (value.answer_id != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.answer_id);
      }
      if (value.answer_label != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 3, value.answer_label);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SurveyAnswers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Reads until nextTag returns -1 at this message's end, then closes it with the token from
      // beginMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, since each case calls a plain setter.
          case 1: builder.question_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.answer_id(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.answer_label(StringValue.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognized tag is decoded raw by its wire encoding and kept, so a round trip
            // through this type does not lose it.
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
    public SurveyAnswers redact(SurveyAnswers value) {
      // The builder copy keeps the input unchanged. Each present field is redacted by its own
      // adapter, and unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.question_id != null) {
        builder.question_id = Int32Value.ADAPTER.redact(builder.question_id);
      }
      if (builder.answer_id != null) {
        builder.answer_id = Int32Value.ADAPTER.redact(builder.answer_id);
      }
      if (builder.answer_label != null) {
        builder.answer_label = StringValue.ADAPTER.redact(builder.answer_label);
      }
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
