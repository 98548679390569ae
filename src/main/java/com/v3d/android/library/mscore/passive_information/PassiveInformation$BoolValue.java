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

public final class PassiveInformation$BoolValue extends GeneratedMessageLite<PassiveInformation$BoolValue, PassiveInformation$BoolValue.BoolValueBuilder> implements BoolValueOrBuilder {
    private static final PassiveInformation$BoolValue DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$BoolValue> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    private boolean value_;

    private PassiveInformation$BoolValue() {
    }

    public static void clearValueOf(PassiveInformation$BoolValue passiveInformation$BoolValue) {
        passiveInformation$BoolValue.clearValue();
    }

    public static void setValueOf(PassiveInformation$BoolValue passiveInformation$BoolValue, boolean z) {
        passiveInformation$BoolValue.setValue(z);
    }

    public static PassiveInformation$BoolValue defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean getValue() {
        return this.value_;
    }

    private void setValue(boolean z) {
        this.value_ = z;
    }

    private void clearValue() {
        this.value_ = false;
    }

    public static PassiveInformation$BoolValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BoolValueBuilder newBuilder() {
        return (BoolValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BoolValueBuilder newBuilder(PassiveInformation$BoolValue passiveInformation$BoolValue) {
        return (BoolValueBuilder) DEFAULT_INSTANCE.createBuilder(passiveInformation$BoolValue);
    }

    public static final class BoolValueBuilder extends GeneratedMessageLite.Builder<PassiveInformation$BoolValue, BoolValueBuilder> implements BoolValueOrBuilder {
        public BoolValueBuilder(int i) {
            this();
        }

        public BoolValueBuilder clearValue() {
            copyOnWrite();
            PassiveInformation$BoolValue.clearValueOf(this.instance);
            return this;
        }

        @Override
        public boolean getValue() {
            return this.instance.getValue();
        }

        public BoolValueBuilder setValue(boolean z) {
            copyOnWrite();
            PassiveInformation$BoolValue.setValueOf(this.instance, z);
            return this;
        }

        private BoolValueBuilder() {
            super(PassiveInformation$BoolValue.defaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$BoolValue();
            case NEW_BUILDER:
                return new BoolValueBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$BoolValue> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$BoolValue.class) {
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

    static {
        PassiveInformation$BoolValue passiveInformation$BoolValue = new PassiveInformation$BoolValue();
        DEFAULT_INSTANCE = passiveInformation$BoolValue;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$BoolValue.class, passiveInformation$BoolValue);
    }

    public static PassiveInformation$BoolValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PassiveInformation$BoolValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$BoolValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$BoolValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$BoolValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PassiveInformation$BoolValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PassiveInformation$BoolValue parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$BoolValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$BoolValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$BoolValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PassiveInformation$BoolValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$BoolValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Parser<PassiveInformation$BoolValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
