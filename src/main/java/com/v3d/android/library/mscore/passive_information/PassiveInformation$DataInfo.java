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

public final class PassiveInformation$DataInfo extends GeneratedMessageLite<PassiveInformation$DataInfo, PassiveInformation$DataInfo.Builder> implements TrafficVolumeOrBuilder {
    private static final PassiveInformation$DataInfo DEFAULT_INSTANCE;
    private static volatile Parser<PassiveInformation$DataInfo> PARSER = null;
    public static final int RX_VOLUME_FIELD_NUMBER = 1;
    public static final int TX_VOLUME_FIELD_NUMBER = 2;
    private PassiveInformation$Int64Value rxVolume_;
    private PassiveInformation$Int64Value txVolume_;

    public static final class Builder extends GeneratedMessageLite.Builder<PassiveInformation$DataInfo, Builder> implements TrafficVolumeOrBuilder {
        public Builder(int i) {
            this();
        }

        public Builder clearRxVolume() {
            copyOnWrite();
            PassiveInformation$DataInfo.clearRxVolumeOf(instance);
            return this;
        }

        public Builder clearTxVolume() {
            copyOnWrite();
            PassiveInformation$DataInfo.clearTxVolumeOf(instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
        public PassiveInformation$Int64Value getRxVolume() {
            return instance.getRxVolume();
        }

        @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
        public PassiveInformation$Int64Value getTxVolume() {
            return instance.getTxVolume();
        }

        @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
        public boolean hasRxVolume() {
            return instance.hasRxVolume();
        }

        @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
        public boolean hasTxVolume() {
            return instance.hasTxVolume();
        }

        public Builder mergeRxVolume(PassiveInformation$Int64Value value) {
            copyOnWrite();
            PassiveInformation$DataInfo.mergeRxVolumeOf(instance, value);
            return this;
        }

        public Builder mergeTxVolume(PassiveInformation$Int64Value value) {
            copyOnWrite();
            PassiveInformation$DataInfo.mergeTxVolumeOf(instance, value);
            return this;
        }

        public Builder setRxVolume(PassiveInformation$Int64Value value) {
            copyOnWrite();
            PassiveInformation$DataInfo.setRxVolumeOf(instance, value);
            return this;
        }

        public Builder setTxVolume(PassiveInformation$Int64Value value) {
            copyOnWrite();
            PassiveInformation$DataInfo.setTxVolumeOf(instance, value);
            return this;
        }

        private Builder() {
            super(PassiveInformation$DataInfo.getSharedDefault());
        }

        public Builder setRxVolume(PassiveInformation$Int64Value.Int64ValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$DataInfo.setRxVolumeOf(instance, builder.build());
            return this;
        }

        public Builder setTxVolume(PassiveInformation$Int64Value.Int64ValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$DataInfo.setTxVolumeOf(instance, builder.build());
            return this;
        }
    }

    static {
        PassiveInformation$DataInfo info = new PassiveInformation$DataInfo();
        DEFAULT_INSTANCE = info;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$DataInfo.class, info);
    }

    private PassiveInformation$DataInfo() {
    }

    public static void clearRxVolumeOf(PassiveInformation$DataInfo info) {
        info.clearRxVolume();
    }

    public static void clearTxVolumeOf(PassiveInformation$DataInfo info) {
        info.clearTxVolume();
    }

    public static void mergeRxVolumeOf(PassiveInformation$DataInfo info, PassiveInformation$Int64Value value) {
        info.mergeRxVolume(value);
    }

    private void clearRxVolume() {
        this.rxVolume_ = null;
    }

    private void clearTxVolume() {
        this.txVolume_ = null;
    }

    public static void mergeTxVolumeOf(PassiveInformation$DataInfo info, PassiveInformation$Int64Value value) {
        info.mergeTxVolume(value);
    }

    public static void setRxVolumeOf(PassiveInformation$DataInfo info, PassiveInformation$Int64Value value) {
        info.setRxVolume(value);
    }

    public static void setTxVolumeOf(PassiveInformation$DataInfo info, PassiveInformation$Int64Value value) {
        info.setTxVolume(value);
    }

    public static PassiveInformation$DataInfo getSharedDefault() {
        return DEFAULT_INSTANCE;
    }

    public static PassiveInformation$DataInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeRxVolume(PassiveInformation$Int64Value value) {
        value.getClass();
        PassiveInformation$Int64Value current = this.rxVolume_;
        if (current == null || current == PassiveInformation$Int64Value.getDefaultInstance()) {
            this.rxVolume_ = value;
        } else {
            this.rxVolume_ = PassiveInformation$Int64Value.newBuilder(this.rxVolume_).mergeFrom(value).buildPartial();
        }
    }

    private void mergeTxVolume(PassiveInformation$Int64Value value) {
        value.getClass();
        PassiveInformation$Int64Value current = this.txVolume_;
        if (current == null || current == PassiveInformation$Int64Value.getDefaultInstance()) {
            this.txVolume_ = value;
        } else {
            this.txVolume_ = PassiveInformation$Int64Value.newBuilder(this.txVolume_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PassiveInformation$DataInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$DataInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PassiveInformation$DataInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setRxVolume(PassiveInformation$Int64Value value) {
        value.getClass();
        this.rxVolume_ = value;
    }

    private void setTxVolume(PassiveInformation$Int64Value value) {
        value.getClass();
        this.txVolume_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$DataInfo();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"rxVolume_", "txVolume_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$DataInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$DataInfo.class) {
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

    @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
    public PassiveInformation$Int64Value getRxVolume() {
        PassiveInformation$Int64Value value = this.rxVolume_;
        return value == null ? PassiveInformation$Int64Value.getDefaultInstance() : value;
    }

    @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
    public PassiveInformation$Int64Value getTxVolume() {
        PassiveInformation$Int64Value value = this.txVolume_;
        return value == null ? PassiveInformation$Int64Value.getDefaultInstance() : value;
    }

    @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
    public boolean hasRxVolume() {
        return this.rxVolume_ != null;
    }

    @Override // com.v3d.android.library.mscore.passive_information.TrafficVolumeOrBuilder
    public boolean hasTxVolume() {
        return this.txVolume_ != null;
    }

    public static Builder newBuilder(PassiveInformation$DataInfo info) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(info);
    }

    public static PassiveInformation$DataInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$DataInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$DataInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$DataInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$DataInfo parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static PassiveInformation$DataInfo parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static PassiveInformation$DataInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$DataInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$DataInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$DataInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
