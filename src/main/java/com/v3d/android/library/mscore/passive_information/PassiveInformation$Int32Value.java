package com.v3d.android.library.mscore.passive_information;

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
   * Wrapper message for a single int32 value.
   */
  public  final class  PassiveInformation$Int32Value extends
      GeneratedMessageLite<
          PassiveInformation$Int32Value, PassiveInformation$Int32Value.Int32ValueBuilder> implements
      IntValueOrBuilder {
  private PassiveInformation$Int32Value() {
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private int value_;
  /**
   * <code>int32 value = 1;</code>
   * @return The value.
   */
  @Override
  public int getValue() {
    return value_;
  }
  /**
   * <code>int32 value = 1;</code>
   * @param value The value to set.
   */
  private void setValue(int value) {

    value_ = value;
  }
  public static void setInstanceValue(PassiveInformation$Int32Value instance, int value) {
    instance.setValue(value);
  }

  public static void clearInstanceValue(PassiveInformation$Int32Value instance) {
    instance.clearValue();
  }

  /**
   * <code>int32 value = 1;</code>
   */
  private void clearValue() {

    value_ = 0;
  }

  public static PassiveInformation$Int32Value parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int32Value parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int32Value parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int32Value parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int32Value parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int32Value parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int32Value parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int32Value parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$Int32Value parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int32Value parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$Int32Value parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int32Value parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Int32ValueBuilder newBuilder() {
    return (Int32ValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Int32ValueBuilder newBuilder(PassiveInformation$Int32Value prototype) {
    return (Int32ValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link PassiveInformation$Int32Value}.
   */
  public static final class Int32ValueBuilder extends
      Builder<
          PassiveInformation$Int32Value, PassiveInformation$Int32Value.Int32ValueBuilder> implements
      IntValueOrBuilder {
    public Int32ValueBuilder(int ignored) {
      this();
    }

    private Int32ValueBuilder() {
      super(defaultInstance());
    }


    /**
     * <code>int32 value = 1;</code>
     * @return The value.
     */
    @Override
    public int getValue() {
      return instance.getValue();
    }
    /**
     * <code>int32 value = 1;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Int32ValueBuilder setValue(int value) {
      copyOnWrite();
      PassiveInformation$Int32Value.setInstanceValue(instance, value);
      return this;
    }
    /**
     * <code>int32 value = 1;</code>
     * @return This builder for chaining.
     */
    public Int32ValueBuilder clearValue() {
      copyOnWrite();
      PassiveInformation$Int32Value.clearInstanceValue(instance);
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
        return new PassiveInformation$Int32Value();
      case NEW_BUILDER: {
        return new Int32ValueBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PassiveInformation$Int32Value> parser = PARSER;
        if (parser == null) {
          synchronized (PassiveInformation$Int32Value.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PassiveInformation$Int32Value>(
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


  private static final PassiveInformation$Int32Value DEFAULT_INSTANCE = new PassiveInformation$Int32Value();

  public static PassiveInformation$Int32Value getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static PassiveInformation$Int32Value defaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static volatile Parser<PassiveInformation$Int32Value> PARSER;

  public static Parser<PassiveInformation$Int32Value> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
      GeneratedMessageLite.registerDefaultInstance(
          PassiveInformation$Int32Value.class, DEFAULT_INSTANCE);
  }
}
