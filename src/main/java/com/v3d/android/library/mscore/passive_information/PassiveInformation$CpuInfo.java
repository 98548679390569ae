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

public final class PassiveInformation$CpuInfo extends GeneratedMessageLite<PassiveInformation$CpuInfo, PassiveInformation$CpuInfo.CpuInfoBuilder> implements CpuLoadOrBuilder {
    public static final int CPU_LOAD_PERCENTAGE_FIELD_NUMBER = 1;
    private static final PassiveInformation$CpuInfo DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$CpuInfo> PARSER;
    private PassiveInformation$Int32Value cpuLoadPercentage_;

    private PassiveInformation$CpuInfo() {
    }

    public static void clearCpuLoadPercentageOf(PassiveInformation$CpuInfo passiveInformation$CpuInfo) {
        passiveInformation$CpuInfo.clearCpuLoadPercentage();
    }

    public static void mergeCpuLoadPercentageOf(PassiveInformation$CpuInfo passiveInformation$CpuInfo, PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$CpuInfo.mergeCpuLoadPercentage(passiveInformation$Int32Value);
    }

    public static void setCpuLoadPercentageOf(PassiveInformation$CpuInfo passiveInformation$CpuInfo, PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$CpuInfo.setCpuLoadPercentage(passiveInformation$Int32Value);
    }

    public static PassiveInformation$CpuInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean hasCpuLoadPercentage() {
        return this.cpuLoadPercentage_ != null;
    }

    @Override
    public PassiveInformation$Int32Value getCpuLoadPercentage() {
        PassiveInformation$Int32Value passiveInformation$Int32Value = this.cpuLoadPercentage_;
        return passiveInformation$Int32Value == null ? PassiveInformation$Int32Value.getDefaultInstance() : passiveInformation$Int32Value;
    }

    private void setCpuLoadPercentage(PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$Int32Value.getClass();
        this.cpuLoadPercentage_ = passiveInformation$Int32Value;
    }

    private void mergeCpuLoadPercentage(PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$Int32Value.getClass();
        PassiveInformation$Int32Value passiveInformation$Int32Value2 = this.cpuLoadPercentage_;
        if (passiveInformation$Int32Value2 == null || passiveInformation$Int32Value2 == PassiveInformation$Int32Value.getDefaultInstance()) {
            this.cpuLoadPercentage_ = passiveInformation$Int32Value;
        } else {
            this.cpuLoadPercentage_ = PassiveInformation$Int32Value.newBuilder(this.cpuLoadPercentage_).mergeFrom(passiveInformation$Int32Value).buildPartial();
        }
    }

    private void clearCpuLoadPercentage() {
        this.cpuLoadPercentage_ = null;
    }

    public static PassiveInformation$CpuInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CpuInfoBuilder newBuilder() {
        return (CpuInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CpuInfoBuilder newBuilder(PassiveInformation$CpuInfo passiveInformation$CpuInfo) {
        return (CpuInfoBuilder) DEFAULT_INSTANCE.createBuilder(passiveInformation$CpuInfo);
    }

    public static final class CpuInfoBuilder extends GeneratedMessageLite.Builder<PassiveInformation$CpuInfo, CpuInfoBuilder> implements CpuLoadOrBuilder {
        public CpuInfoBuilder(int i) {
            this();
        }

        public CpuInfoBuilder setCpuLoadPercentage(PassiveInformation$Int32Value.Int32ValueBuilder int32ValueBuilder) {
            copyOnWrite();
            PassiveInformation$CpuInfo.setCpuLoadPercentageOf(this.instance, int32ValueBuilder.build());
            return this;
        }

        public CpuInfoBuilder clearCpuLoadPercentage() {
            copyOnWrite();
            PassiveInformation$CpuInfo.clearCpuLoadPercentageOf(this.instance);
            return this;
        }

        @Override
        public PassiveInformation$Int32Value getCpuLoadPercentage() {
            return this.instance.getCpuLoadPercentage();
        }

        @Override
        public boolean hasCpuLoadPercentage() {
            return this.instance.hasCpuLoadPercentage();
        }

        public CpuInfoBuilder mergeCpuLoadPercentage(PassiveInformation$Int32Value passiveInformation$Int32Value) {
            copyOnWrite();
            PassiveInformation$CpuInfo.mergeCpuLoadPercentageOf(this.instance, passiveInformation$Int32Value);
            return this;
        }

        public CpuInfoBuilder setCpuLoadPercentage(PassiveInformation$Int32Value passiveInformation$Int32Value) {
            copyOnWrite();
            PassiveInformation$CpuInfo.setCpuLoadPercentageOf(this.instance, passiveInformation$Int32Value);
            return this;
        }

        private CpuInfoBuilder() {
            super(PassiveInformation$CpuInfo.defaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$CpuInfo();
            case NEW_BUILDER:
                return new CpuInfoBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"cpuLoadPercentage_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$CpuInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$CpuInfo.class) {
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
        PassiveInformation$CpuInfo passiveInformation$CpuInfo = new PassiveInformation$CpuInfo();
        DEFAULT_INSTANCE = passiveInformation$CpuInfo;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$CpuInfo.class, passiveInformation$CpuInfo);
    }

    public static PassiveInformation$CpuInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PassiveInformation$CpuInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$CpuInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$CpuInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$CpuInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PassiveInformation$CpuInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PassiveInformation$CpuInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$CpuInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$CpuInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$CpuInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PassiveInformation$CpuInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$CpuInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Parser<PassiveInformation$CpuInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
