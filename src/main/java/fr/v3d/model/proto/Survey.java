/*
 * Defines an immutable protobuf message on the Wire runtime, holding an optional service, an
 * optional id and a repeated list of answer messages under field tags 1, 2 and 3. A value is made
 * directly or through the nested Builder. The nested adapter converts it to and from wire bytes.
 * Decoding fills a Builder tag by tag and then builds, while encoding and size computation walk
 * the same fields in the same order. Unrecognized tags travel along as unknown-field bytes.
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

public final class Survey extends Message<Survey, Survey.Builder> {
  /**
   * Single adapter instance that every constructor hands to the base class. It is created during
   * class initialization, before any instance exists.
   */
  public static final ProtoAdapter<Survey> ADAPTER = new ProtoAdapter_Survey();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue survey_service;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value survey_id;

  /**
   * Repeated field: each tag-3 record on the wire becomes one list element, kept in arrival order.
   */
  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.SurveyAnswers#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SurveyAnswers> survey_answers;

  public Survey(StringValue survey_service, Int32Value survey_id,
      List<SurveyAnswers> survey_answers) {
    // Delegates with ByteString.EMPTY as the unknown fields, for callers that have no
    // unrecognized tags to carry.
    this(survey_service, survey_id, survey_answers, ByteString.EMPTY);
  }

  /**
   * Main constructor. The answers list is stored as an immutable copy, so later changes to the
   * caller's or a builder's list do not reach this message.
   */
  public Survey(StringValue survey_service, Int32Value survey_id,
      List<SurveyAnswers> survey_answers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.survey_service = survey_service;
    this.survey_id = survey_id;
    this.survey_answers = Internal.immutableCopyOf("survey_answers", survey_answers);
  }

  @Override
  public Builder newBuilder() {
    // The builder gets a fresh mutable copy of the answers, so edits made through it leave this
    // message unchanged.
    Builder builder = new Builder();
    builder.survey_service = survey_service;
    builder.survey_id = survey_id;
    builder.survey_answers = Internal.copyOf("survey_answers", survey_answers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Survey)) return false;
    Survey o = (Survey) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(survey_service, o.survey_service)
        && Internal.equals(survey_id, o.survey_id)
        && survey_answers.equals(o.survey_answers);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A message
    // whose hash truly is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, using 0 for an absent field.
      // For example, starting from h with a null service and id gives h*37*37 before the answers
      // are mixed in.
      result = result * 37 + (survey_service != null ? survey_service.hashCode() : 0);
      result = result * 37 + (survey_id != null ? survey_id.hashCode() : 0);
      result = result * 37 + survey_answers.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", ". With only survey_id set the buffer holds
    // ", survey_id=X", which the last line turns into "Survey{survey_id=X}". With nothing set,
    // replace on the empty buffer still yields "Survey{}".
    if (survey_service != null) builder.append(", survey_service=").append(survey_service);
    if (survey_id != null) builder.append(", survey_id=").append(survey_id);
    if (!survey_answers.isEmpty()) builder.append(", survey_answers=").append(survey_answers);
    return builder.replace(0, 2, "Survey{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Survey, Builder> {
    public StringValue survey_service;

    public Int32Value survey_id;

    public List<SurveyAnswers> survey_answers;

    /**
     * Starts with an empty mutable list so decode can add elements straight away without a setter
     * call.
     */
    public Builder() {
      survey_answers = Internal.newMutableList();
    }

    public Builder survey_service(StringValue survey_service) {
      this.survey_service = survey_service;
      return this;
    }

    public Builder survey_id(Int32Value survey_id) {
      this.survey_id = survey_id;
      return this;
    }

    /**
     * Rejects a list with null elements but keeps the caller's list itself; the copy is taken only
     * when build runs.
     */
    public Builder survey_answers(List<SurveyAnswers> survey_answers) {
      Internal.checkElementsNotNull(survey_answers);
      this.survey_answers = survey_answers;
      return this;
    }

    @Override
    public Survey build() {
      // Gathers any unknown fields added to the builder into one byte string for the new message.
      return new Survey(survey_service, survey_id, survey_answers, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Survey extends ProtoAdapter<Survey> {
    public ProtoAdapter_Survey() {
      // Messages are embedded length-delimited, so this is the encoding declared for the type.
      super(FieldEncoding.LENGTH_DELIMITED, Survey.class);
    }

    @Override
    public int encodedSize(Survey value) {
      // Must add up exactly what encode writes: each non-null single field with its tag, the
      // repeated field (zero for an empty list), and the raw unknown bytes.
      return (value.survey_service != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.survey_service) : 0)
          + (value.survey_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.survey_id) : 0)
          + SurveyAnswers.ADAPTER.asRepeated().encodedSizeWithTag(3, value.survey_answers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Survey value) throws IOException {
      if (value.survey_service != null) {
        StringValue.ADAPTER.encodeWithTag(writer, 1, value.survey_service);
      }
      if (value.survey_id != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.survey_id);
      }
      // Writes one tagged record per element. Unknown bytes are written last, after all known
      // fields.
      SurveyAnswers.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.survey_answers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Survey decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once nextTag returns -1 at
      // the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 or 2 appears more than once, the later value replaces the earlier one through
          // the setter.
          case 1: builder.survey_service(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.survey_id(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.survey_answers.add(SurveyAnswers.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire encoding and stored,
            // so re-encoding writes them back out.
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
    public Survey redact(Survey value) {
      // Works on a builder copy, so the input message is left untouched. Nested messages are
      // redacted through their own adapters, answers element by element in the builder's list, and
      // unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.survey_service != null) {
        builder.survey_service = StringValue.ADAPTER.redact(builder.survey_service);
      }
      if (builder.survey_id != null) {
        builder.survey_id = Int32Value.ADAPTER.redact(builder.survey_id);
      }
      Internal.redactElements(builder.survey_answers, SurveyAnswers.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
