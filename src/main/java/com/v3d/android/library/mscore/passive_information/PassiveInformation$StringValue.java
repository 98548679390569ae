package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

  /**
   * Wrapper message for a single string value.
   */
  public  final class  PassiveInformation$StringValue extends
      GeneratedMessageLite<
          PassiveInformation$StringValue, PassiveInformation$StringValue.StringValueBuilder> implements
      StringValueOrBuilder {
  private PassiveInformation$StringValue() {
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private String value_ = "";
  /**
   * <code>string value = 1;</code>
   * @return The value.
   */
  @Override
  public String getValue() {
    return value_;
  }
  /**
   * <code>string value = 1;</code>
   * @return The bytes for value.
   */
  @Override
  public ByteString
      getValueBytes() {
    return ByteString.copyFromUtf8(value_);
  }
  /**
   * <code>string value = 1;</code>
   * @param value The value to set.
   */
  private void setValue(
      String value) {
    value.getClass();
    value_ = value;
  }
  public static void setInstanceValue(PassiveInformation$StringValue instance, String value) {
    instance.setValue(value);
  }
  public static void setInstanceValueBytes(
      PassiveInformation$StringValue instance,
      ByteString value) {
    instance.setValueBytes(value);
  }

  /**
   * <code>string value = 1;</code>
   * @param value The bytes for value to set.
   */
  private void setValueBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    value_ = value.toStringUtf8();
  }

  public static void clearInstanceValue(PassiveInformation$StringValue instance) {
    instance.clearValue();
  }

  /**
   * <code>string value = 1;</code>
   */
  private void clearValue() {
    value_ = getDefaultInstance().getValue();
  }

  public static PassiveInformation$StringValue parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$StringValue parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$StringValue parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$StringValue parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$StringValue parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$StringValue parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$StringValue parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$StringValue parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$StringValue parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$StringValue parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$StringValue parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$StringValue parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StringValueBuilder newBuilder() {
    return (StringValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static StringValueBuilder newBuilder(PassiveInformation$StringValue prototype) {
    return (StringValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link PassiveInformation$StringValue}.
   */
  public static final class StringValueBuilder extends
      Builder<
          PassiveInformation$StringValue, PassiveInformation$StringValue.StringValueBuilder> implements
      StringValueOrBuilder {
    public StringValueBuilder(int ignored) {
      this();
    }

    private StringValueBuilder() {
      super(defaultInstance());
    }


    /**
     * <code>string value = 1;</code>
     * @return The value.
     */
    @Override
    public String getValue() {
      return instance.getValue();
    }
    /**
     * <code>string value = 1;</code>
     * @return The bytes for value.
     */
    @Override
    public ByteString
    getValueBytes() {
      return instance.getValueBytes();
    }
    /**
     * <code>string value = 1;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public StringValueBuilder setValue(
        String value) {
      copyOnWrite();
      PassiveInformation$StringValue.setInstanceValue(instance, value);
      return this;
    }

    /**
     * <code>string value = 1;</code>
     * @param value The bytes for value to set.
     * @return This builder for chaining.
     */
    public StringValueBuilder setValueBytes(
        ByteString value) {
      copyOnWrite();
      PassiveInformation$StringValue.setInstanceValueBytes(instance, value);
      return this;
    }
    /**
     * <code>string value = 1;</code>
     * @return This builder for chaining.
     */
    public StringValueBuilder clearValue() {
      copyOnWrite();
      PassiveInformation$StringValue.clearInstanceValue(instance);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new PassiveInformation$StringValue();
      case NEW_BUILDER: {
        return new StringValueBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PassiveInformation$StringValue> parser = PARSER;
        if (parser == null) {
          synchronized (PassiveInformation$StringValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PassiveInformation$StringValue>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final PassiveInformation$StringValue DEFAULT_INSTANCE = new PassiveInformation$StringValue();

  public static PassiveInformation$StringValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static PassiveInformation$StringValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static volatile Parser<PassiveInformation$StringValue> PARSER;

  public static Parser<PassiveInformation$StringValue> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
      GeneratedMessageLite.registerDefaultInstance(
          PassiveInformation$StringValue.class, DEFAULT_INSTANCE);
  }
}
