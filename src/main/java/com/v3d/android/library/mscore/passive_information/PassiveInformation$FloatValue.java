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

public final class PassiveInformation$FloatValue
        extends GeneratedMessageLite<PassiveInformation$FloatValue, PassiveInformation$FloatValue.Builder>
        implements FloatValueOrBuilder {
    private static final PassiveInformation$FloatValue DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$FloatValue> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    private float value_;

    public static final class Builder extends GeneratedMessageLite.Builder<PassiveInformation$FloatValue, Builder>
            implements FloatValueOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder clearValue() {
            copyOnWrite();
            PassiveInformation$FloatValue.clearValueOf(this.instance);
            return this;
        }

        @Override
        public float getValue() {
            return this.instance.getValue();
        }

        public Builder setValue(float value) {
            copyOnWrite();
            PassiveInformation$FloatValue.setValueOf(this.instance, value);
            return this;
        }

        private Builder() {
            super(PassiveInformation$FloatValue.defaultInstance());
        }
    }

    static {
        PassiveInformation$FloatValue defaultInstance = new PassiveInformation$FloatValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$FloatValue.class, defaultInstance);
    }

    private PassiveInformation$FloatValue() {
    }

    // Static accessors used by the builder.
    public static void clearValueOf(PassiveInformation$FloatValue message) {
        message.clearValue();
    }

    public static void setValueOf(PassiveInformation$FloatValue message, float value) {
        message.setValue(value);
    }

    private void clearValue() {
        this.value_ = 0.0F;
    }

    public static PassiveInformation$FloatValue defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PassiveInformation$FloatValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PassiveInformation$FloatValue parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$FloatValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PassiveInformation$FloatValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setValue(float value) {
        this.value_ = value;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$FloatValue();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0001", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$FloatValue> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$FloatValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public float getValue() {
        return this.value_;
    }

    public static Builder newBuilder(PassiveInformation$FloatValue prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PassiveInformation$FloatValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveInformation$FloatValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveInformation$FloatValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$FloatValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveInformation$FloatValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$FloatValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveInformation$FloatValue parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$FloatValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveInformation$FloatValue parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$FloatValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
