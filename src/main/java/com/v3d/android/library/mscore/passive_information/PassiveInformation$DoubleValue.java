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

public final class PassiveInformation$DoubleValue extends GeneratedMessageLite<PassiveInformation$DoubleValue, PassiveInformation$DoubleValue.Builder> implements DoubleValueOrBuilder {
    private static final PassiveInformation$DoubleValue DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$DoubleValue> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    private double value_;

    public static final class Builder extends GeneratedMessageLite.Builder<PassiveInformation$DoubleValue, Builder> implements DoubleValueOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder clearValue() {
            copyOnWrite();
            PassiveInformation$DoubleValue.clearValueOf(instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.DoubleValueOrBuilder
        public double getValue() {
            return instance.getValue();
        }

        public Builder setValue(double d) {
            copyOnWrite();
            PassiveInformation$DoubleValue.setValueOf(instance, d);
            return this;
        }

        private Builder() {
            super(PassiveInformation$DoubleValue.getSharedDefault());
        }
    }

    static {
        PassiveInformation$DoubleValue value = new PassiveInformation$DoubleValue();
        DEFAULT_INSTANCE = value;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$DoubleValue.class, value);
    }

    private PassiveInformation$DoubleValue() {
    }

    public static void clearValueOf(PassiveInformation$DoubleValue value) {
        value.clearValue();
    }

    public static void setValueOf(PassiveInformation$DoubleValue value, double d) {
        value.setValue(d);
    }

    public static PassiveInformation$DoubleValue getSharedDefault() {
        return DEFAULT_INSTANCE;
    }

    private void clearValue() {
        this.value_ = 0.0d;
    }

    public static PassiveInformation$DoubleValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PassiveInformation$DoubleValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$DoubleValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PassiveInformation$DoubleValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setValue(double d) {
        this.value_ = d;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$DoubleValue();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0000", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$DoubleValue> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$DoubleValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.v3d.android.library.mscore.passive_information.DoubleValueOrBuilder
    public double getValue() {
        return this.value_;
    }

    public static Builder newBuilder(PassiveInformation$DoubleValue value) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(value);
    }

    public static PassiveInformation$DoubleValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$DoubleValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$DoubleValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$DoubleValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$DoubleValue parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static PassiveInformation$DoubleValue parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static PassiveInformation$DoubleValue parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$DoubleValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$DoubleValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$DoubleValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
