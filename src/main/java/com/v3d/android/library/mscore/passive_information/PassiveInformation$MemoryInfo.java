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

public final class PassiveInformation$MemoryInfo extends GeneratedMessageLite<PassiveInformation$MemoryInfo, PassiveInformation$MemoryInfo.Builder> implements MemoryInfoOrBuilder {
    private static final PassiveInformation$MemoryInfo DEFAULT_INSTANCE;
    public static final int MEMORY_LOAD_FIELD_NUMBER = 1;
    public static final int MEMORY_TOTAL_FIELD_NUMBER = 3;
    public static final int MEMORY_USED_FIELD_NUMBER = 2;
    private static volatile Parser<PassiveInformation$MemoryInfo> PARSER;
    private PassiveInformation$Int32Value memoryLoad_;
    private PassiveInformation$Int64Value memoryTotal_;
    private PassiveInformation$Int64Value memoryUsed_;

    static {
        PassiveInformation$MemoryInfo passiveInformation$MemoryInfo = new PassiveInformation$MemoryInfo();
        DEFAULT_INSTANCE = passiveInformation$MemoryInfo;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$MemoryInfo.class, passiveInformation$MemoryInfo);
    }

    private PassiveInformation$MemoryInfo() {
    }

    private void clearMemoryLoad() {
        this.memoryLoad_ = null;
    }

    private void clearMemoryTotal() {
        this.memoryTotal_ = null;
    }

    private void clearMemoryUsed() {
        this.memoryUsed_ = null;
    }

    private void mergeMemoryLoad(PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$Int32Value.getClass();
        PassiveInformation$Int32Value passiveInformation$Int32Value2 = this.memoryLoad_;
        if (passiveInformation$Int32Value2 == null || passiveInformation$Int32Value2 == PassiveInformation$Int32Value.getDefaultInstance()) {
            this.memoryLoad_ = passiveInformation$Int32Value;
        } else {
            this.memoryLoad_ = PassiveInformation$Int32Value.newBuilder(this.memoryLoad_).mergeFrom(passiveInformation$Int32Value).buildPartial();
        }
    }

    private void mergeMemoryTotal(PassiveInformation$Int64Value passiveInformation$Int64Value) {
        passiveInformation$Int64Value.getClass();
        PassiveInformation$Int64Value passiveInformation$Int64Value2 = this.memoryTotal_;
        if (passiveInformation$Int64Value2 == null || passiveInformation$Int64Value2 == PassiveInformation$Int64Value.getDefaultInstance()) {
            this.memoryTotal_ = passiveInformation$Int64Value;
        } else {
            this.memoryTotal_ = PassiveInformation$Int64Value.newBuilder(this.memoryTotal_).mergeFrom(passiveInformation$Int64Value).buildPartial();
        }
    }

    private void mergeMemoryUsed(PassiveInformation$Int64Value passiveInformation$Int64Value) {
        passiveInformation$Int64Value.getClass();
        PassiveInformation$Int64Value passiveInformation$Int64Value2 = this.memoryUsed_;
        if (passiveInformation$Int64Value2 == null || passiveInformation$Int64Value2 == PassiveInformation$Int64Value.getDefaultInstance()) {
            this.memoryUsed_ = passiveInformation$Int64Value;
        } else {
            this.memoryUsed_ = PassiveInformation$Int64Value.newBuilder(this.memoryUsed_).mergeFrom(passiveInformation$Int64Value).buildPartial();
        }
    }

    public static PassiveInformation$MemoryInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PassiveInformation$MemoryInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$MemoryInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PassiveInformation$MemoryInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setMemoryLoad(PassiveInformation$Int32Value passiveInformation$Int32Value) {
        passiveInformation$Int32Value.getClass();
        this.memoryLoad_ = passiveInformation$Int32Value;
    }

    private void setMemoryTotal(PassiveInformation$Int64Value passiveInformation$Int64Value) {
        passiveInformation$Int64Value.getClass();
        this.memoryTotal_ = passiveInformation$Int64Value;
    }

    private void setMemoryUsed(PassiveInformation$Int64Value passiveInformation$Int64Value) {
        passiveInformation$Int64Value.getClass();
        this.memoryUsed_ = passiveInformation$Int64Value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$MemoryInfo();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\t\u0003\t", new Object[]{"memoryLoad_", "memoryUsed_", "memoryTotal_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$MemoryInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$MemoryInfo.class) {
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

    @Override
    public PassiveInformation$Int32Value getMemoryLoad() {
        PassiveInformation$Int32Value passiveInformation$Int32Value = this.memoryLoad_;
        return passiveInformation$Int32Value == null ? PassiveInformation$Int32Value.getDefaultInstance() : passiveInformation$Int32Value;
    }

    @Override
    public PassiveInformation$Int64Value getMemoryTotal() {
        PassiveInformation$Int64Value passiveInformation$Int64Value = this.memoryTotal_;
        return passiveInformation$Int64Value == null ? PassiveInformation$Int64Value.getDefaultInstance() : passiveInformation$Int64Value;
    }

    @Override
    public PassiveInformation$Int64Value getMemoryUsed() {
        PassiveInformation$Int64Value passiveInformation$Int64Value = this.memoryUsed_;
        return passiveInformation$Int64Value == null ? PassiveInformation$Int64Value.getDefaultInstance() : passiveInformation$Int64Value;
    }

    @Override
    public boolean hasMemoryLoad() {
        return this.memoryLoad_ != null;
    }

    @Override
    public boolean hasMemoryTotal() {
        return this.memoryTotal_ != null;
    }

    @Override
    public boolean hasMemoryUsed() {
        return this.memoryUsed_ != null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PassiveInformation$MemoryInfo, Builder> implements MemoryInfoOrBuilder {
        private Builder() {
            super(PassiveInformation$MemoryInfo.DEFAULT_INSTANCE);
        }

        public Builder clearMemoryLoad() {
            copyOnWrite();
            this.instance.clearMemoryLoad();
            return this;
        }

        public Builder clearMemoryTotal() {
            copyOnWrite();
            this.instance.clearMemoryTotal();
            return this;
        }

        public Builder clearMemoryUsed() {
            copyOnWrite();
            this.instance.clearMemoryUsed();
            return this;
        }

        @Override
        public PassiveInformation$Int32Value getMemoryLoad() {
            return this.instance.getMemoryLoad();
        }

        @Override
        public PassiveInformation$Int64Value getMemoryTotal() {
            return this.instance.getMemoryTotal();
        }

        @Override
        public PassiveInformation$Int64Value getMemoryUsed() {
            return this.instance.getMemoryUsed();
        }

        @Override
        public boolean hasMemoryLoad() {
            return this.instance.hasMemoryLoad();
        }

        @Override
        public boolean hasMemoryTotal() {
            return this.instance.hasMemoryTotal();
        }

        @Override
        public boolean hasMemoryUsed() {
            return this.instance.hasMemoryUsed();
        }

        public Builder mergeMemoryLoad(PassiveInformation$Int32Value passiveInformation$Int32Value) {
            copyOnWrite();
            this.instance.mergeMemoryLoad(passiveInformation$Int32Value);
            return this;
        }

        public Builder mergeMemoryTotal(PassiveInformation$Int64Value passiveInformation$Int64Value) {
            copyOnWrite();
            this.instance.mergeMemoryTotal(passiveInformation$Int64Value);
            return this;
        }

        public Builder mergeMemoryUsed(PassiveInformation$Int64Value passiveInformation$Int64Value) {
            copyOnWrite();
            this.instance.mergeMemoryUsed(passiveInformation$Int64Value);
            return this;
        }

        public Builder setMemoryLoad(PassiveInformation$Int32Value.Int32ValueBuilder builder) {
            copyOnWrite();
            this.instance.setMemoryLoad(builder.build());
            return this;
        }

        public Builder setMemoryTotal(PassiveInformation$Int64Value.Int64ValueBuilder builder) {
            copyOnWrite();
            this.instance.setMemoryTotal(builder.build());
            return this;
        }

        public Builder setMemoryUsed(PassiveInformation$Int64Value.Int64ValueBuilder builder) {
            copyOnWrite();
            this.instance.setMemoryUsed(builder.build());
            return this;
        }

        public Builder(int i) {
            this();
        }

        public Builder setMemoryLoad(PassiveInformation$Int32Value passiveInformation$Int32Value) {
            copyOnWrite();
            this.instance.setMemoryLoad(passiveInformation$Int32Value);
            return this;
        }

        public Builder setMemoryTotal(PassiveInformation$Int64Value passiveInformation$Int64Value) {
            copyOnWrite();
            this.instance.setMemoryTotal(passiveInformation$Int64Value);
            return this;
        }

        public Builder setMemoryUsed(PassiveInformation$Int64Value passiveInformation$Int64Value) {
            copyOnWrite();
            this.instance.setMemoryUsed(passiveInformation$Int64Value);
            return this;
        }
    }

    public static Builder newBuilder(PassiveInformation$MemoryInfo passiveInformation$MemoryInfo) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(passiveInformation$MemoryInfo);
    }

    public static PassiveInformation$MemoryInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$MemoryInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$MemoryInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$MemoryInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$MemoryInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PassiveInformation$MemoryInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PassiveInformation$MemoryInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$MemoryInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$MemoryInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$MemoryInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
