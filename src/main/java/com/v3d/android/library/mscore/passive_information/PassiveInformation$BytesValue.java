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

public final class PassiveInformation$BytesValue extends GeneratedMessageLite<PassiveInformation$BytesValue, PassiveInformation$BytesValue.BytesValueBuilder> implements BytesValueOrBuilder {
    private static final PassiveInformation$BytesValue DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$BytesValue> PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 1;
    private ByteString value_ = ByteString.EMPTY;

    private PassiveInformation$BytesValue() {
    }

    public static void clearValueOf(PassiveInformation$BytesValue passiveInformation$BytesValue) {
        passiveInformation$BytesValue.clearValue();
    }

    public static void setValueOf(PassiveInformation$BytesValue passiveInformation$BytesValue, ByteString byteString) {
        passiveInformation$BytesValue.setValue(byteString);
    }

    public static PassiveInformation$BytesValue defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public ByteString getValue() {
        return this.value_;
    }

    private void setValue(ByteString byteString) {
        byteString.getClass();
        this.value_ = byteString;
    }

    private void clearValue() {
        this.value_ = getDefaultInstance().getValue();
    }

    public static PassiveInformation$BytesValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BytesValueBuilder newBuilder() {
        return (BytesValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BytesValueBuilder newBuilder(PassiveInformation$BytesValue passiveInformation$BytesValue) {
        return (BytesValueBuilder) DEFAULT_INSTANCE.createBuilder(passiveInformation$BytesValue);
    }

    public static final class BytesValueBuilder extends GeneratedMessageLite.Builder<PassiveInformation$BytesValue, BytesValueBuilder> implements BytesValueOrBuilder {
        public BytesValueBuilder(int i) {
            this();
        }

        public BytesValueBuilder clearValue() {
            copyOnWrite();
            PassiveInformation$BytesValue.clearValueOf(this.instance);
            return this;
        }

        @Override
        public ByteString getValue() {
            return this.instance.getValue();
        }

        public BytesValueBuilder setValue(ByteString byteString) {
            copyOnWrite();
            PassiveInformation$BytesValue.setValueOf(this.instance, byteString);
            return this;
        }

        private BytesValueBuilder() {
            super(PassiveInformation$BytesValue.defaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$BytesValue();
            case NEW_BUILDER:
                return new BytesValueBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$BytesValue> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$BytesValue.class) {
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
        PassiveInformation$BytesValue passiveInformation$BytesValue = new PassiveInformation$BytesValue();
        DEFAULT_INSTANCE = passiveInformation$BytesValue;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$BytesValue.class, passiveInformation$BytesValue);
    }

    public static PassiveInformation$BytesValue parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PassiveInformation$BytesValue parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$BytesValue parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$BytesValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$BytesValue parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PassiveInformation$BytesValue parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PassiveInformation$BytesValue parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$BytesValue parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$BytesValue parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$BytesValue parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PassiveInformation$BytesValue parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$BytesValue parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Parser<PassiveInformation$BytesValue> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
