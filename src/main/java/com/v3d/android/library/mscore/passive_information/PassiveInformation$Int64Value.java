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
   * Wrapper message for a single int64 value.
   */
  public  final class  PassiveInformation$Int64Value extends
      GeneratedMessageLite<
          PassiveInformation$Int64Value, PassiveInformation$Int64Value.Int64ValueBuilder> implements
      Int64ValueOrBuilder {
  private PassiveInformation$Int64Value() {
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private long value_;
  /**
   * <code>int64 value = 1;</code>
   * @return The value.
   */
  @Override
  public long getValue() {
    return value_;
  }
  /**
   * <code>int64 value = 1;</code>
   * @param value The value to set.
   */
  private void setValue(long value) {

    value_ = value;
  }
  public static void setInstanceValue(PassiveInformation$Int64Value instance, long value) {
    instance.setValue(value);
  }

  public static void clearInstanceValue(PassiveInformation$Int64Value instance) {
    instance.clearValue();
  }

  /**
   * <code>int64 value = 1;</code>
   */
  private void clearValue() {

    value_ = 0L;
  }

  public static PassiveInformation$Int64Value parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int64Value parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int64Value parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int64Value parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int64Value parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PassiveInformation$Int64Value parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PassiveInformation$Int64Value parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int64Value parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$Int64Value parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int64Value parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PassiveInformation$Int64Value parseFrom(CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PassiveInformation$Int64Value parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Int64ValueBuilder newBuilder() {
    return (Int64ValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Int64ValueBuilder newBuilder(PassiveInformation$Int64Value prototype) {
    return (Int64ValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link PassiveInformation$Int64Value}.
   */
  public static final class Int64ValueBuilder extends
      Builder<
          PassiveInformation$Int64Value, PassiveInformation$Int64Value.Int64ValueBuilder> implements
      Int64ValueOrBuilder {
    public Int64ValueBuilder(int ignored) {
      this();
    }

    private Int64ValueBuilder() {
      super(defaultInstance());
    }


    /**
     * <code>int64 value = 1;</code>
     * @return The value.
     */
    @Override
    public long getValue() {
      return instance.getValue();
    }
    /**
     * <code>int64 value = 1;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public Int64ValueBuilder setValue(long value) {
      copyOnWrite();
      PassiveInformation$Int64Value.setInstanceValue(instance, value);
      return this;
    }
    /**
     * <code>int64 value = 1;</code>
     * @return This builder for chaining.
     */
    public Int64ValueBuilder clearValue() {
      copyOnWrite();
      PassiveInformation$Int64Value.clearInstanceValue(instance);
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
        return new PassiveInformation$Int64Value();
      case NEW_BUILDER: {
        return new Int64ValueBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PassiveInformation$Int64Value> parser = PARSER;
        if (parser == null) {
          synchronized (PassiveInformation$Int64Value.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PassiveInformation$Int64Value>(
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


  private static final PassiveInformation$Int64Value DEFAULT_INSTANCE = new PassiveInformation$Int64Value();

  public static PassiveInformation$Int64Value getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static PassiveInformation$Int64Value defaultInstance() {
    return DEFAULT_INSTANCE;
  }


  private static volatile Parser<PassiveInformation$Int64Value> PARSER;

  public static Parser<PassiveInformation$Int64Value> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  static {
      GeneratedMessageLite.registerDefaultInstance(
          PassiveInformation$Int64Value.class, DEFAULT_INSTANCE);
  }
}
