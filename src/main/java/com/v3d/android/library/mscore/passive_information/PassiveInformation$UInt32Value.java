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
   * Wrapper message for a single uint32 value.
   */
  public  final class  PassiveInformation$UInt32Value extends
      GeneratedMessageLite<
          PassiveInformation$UInt32Value, PassiveInformation$UInt32Value.UInt32ValueBuilder> implements
      Int32ValueOrBuilder {
  private PassiveInformation$UInt32Value() {
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private int value_;
  /**
   * <code>uint32 value = 1;</code>
   * @return The value.
   */
  @Override
  public int getValue() {
    return value_;
  }
  /**
   * <code>uint32 value = 1;</code>
   * @param value The value to set.
   */
  private void setValue(int value) {

    value_ = value;
  }
  public static void setInstanceValue(PassiveInformation$UInt32Value instance, int value) {
    instance.setValue(value);
  }

  public static void clearInstanceValue(PassiveInformation$UInt32Value instance) {
    instance.clearValue();
  }

  /**
   * <code>uint32 value = 1;</code>
   */
  private void clearValue() {

    value_ = 0;
  }

  public static PassiveInformation$UInt32Value parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$UInt32Value parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$UInt32Value parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$UInt32Value parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$UInt32Value parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$UInt32Value parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$UInt32Value parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$UInt32Value parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$UInt32Value parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$UInt32Value parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$UInt32Value parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$UInt32Value parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static UInt32ValueBuilder newBuilder() {
    return (UInt32ValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static UInt32ValueBuilder newBuilder(PassiveInformation$UInt32Value prototype) {
    return (UInt32ValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link PassiveInformation$UInt32Value}.
   */
  public static final class UInt32ValueBuilder extends
      Builder<
          PassiveInformation$UInt32Value, PassiveInformation$UInt32Value.UInt32ValueBuilder> implements
      Int32ValueOrBuilder {
    public UInt32ValueBuilder(int ignored) {
      this();
    }

    private UInt32ValueBuilder() {
      super(defaultInstance());
    }


    /**
     * <code>uint32 value = 1;</code>
     * @return The value.
     */
    @Override
    public int getValue() {
      return instance.getValue();
    }
    /**
     * <code>uint32 value = 1;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public UInt32ValueBuilder setValue(int value) {
      copyOnWrite();
      PassiveInformation$UInt32Value.setInstanceValue(instance, value);
      return this;
    }
    /**
     * <code>uint32 value = 1;</code>
     * @return This builder for chaining.
     */
    public UInt32ValueBuilder clearValue() {
      copyOnWrite();
      PassiveInformation$UInt32Value.clearInstanceValue(instance);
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
        return new PassiveInformation$UInt32Value();
      case NEW_BUILDER: {
        return new UInt32ValueBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PassiveInformation$UInt32Value> parser = PARSER;
        if (parser == null) {
          synchronized (PassiveInformation$UInt32Value.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PassiveInformation$UInt32Value>(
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


  private static final PassiveInformation$UInt32Value DEFAULT_INSTANCE = new PassiveInformation$UInt32Value();

  public static PassiveInformation$UInt32Value getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static PassiveInformation$UInt32Value defaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static volatile Parser<PassiveInformation$UInt32Value> PARSER;

  public static Parser<PassiveInformation$UInt32Value> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
      GeneratedMessageLite.registerDefaultInstance(
          PassiveInformation$UInt32Value.class, DEFAULT_INSTANCE);
  }
}
