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

public final class PassiveInformation$NetInfo extends GeneratedMessageLite<PassiveInformation$NetInfo, PassiveInformation$NetInfo.NetInfoBuilder> implements NetworkInfoOrBuilder {
    private static final PassiveInformation$NetInfo DEFAULT_INSTANCE = new PassiveInformation$NetInfo();
    public static final int MAC_ADDRESS_FIELD_NUMBER = 1;
    public static final int NETWORK_INTF_IDX_FIELD_NUMBER = 5;
    public static final int NETWORK_INTF_NAME_FIELD_NUMBER = 4;
    private static volatile Parser<PassiveInformation$NetInfo> PARSER = null;
    public static final int PRIVATE_IP_FIELD_NUMBER = 3;
    public static final int PUBLIC_IP_FIELD_NUMBER = 2;
    private PassiveInformation$StringValue macAddress_;
    private PassiveInformation$Int32Value networkIntfIdx_;
    private PassiveInformation$StringValue networkIntfName_;
    private PassiveInformation$StringValue privateIp_;
    private PassiveInformation$StringValue publicIp_;

    static {
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$NetInfo.class, DEFAULT_INSTANCE);
    }

    private PassiveInformation$NetInfo() {
    }

    @Override
    public boolean hasMacAddress() {
        return this.macAddress_ != null;
    }

    @Override
    public PassiveInformation$StringValue getMacAddress() {
        PassiveInformation$StringValue current = this.macAddress_;
        return current == null ? PassiveInformation$StringValue.getDefaultInstance() : current;
    }

    private void setMacAddress(PassiveInformation$StringValue value) {
        value.getClass();
        this.macAddress_ = value;
    }

    private void mergeMacAddress(PassiveInformation$StringValue value) {
        value.getClass();
        PassiveInformation$StringValue current = this.macAddress_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.macAddress_ = value;
        } else {
            this.macAddress_ = PassiveInformation$StringValue.newBuilder(this.macAddress_).mergeFrom(value).buildPartial();
        }
    }

    private void clearMacAddress() {
        this.macAddress_ = null;
    }

    @Override
    public boolean hasPublicIp() {
        return this.publicIp_ != null;
    }

    @Override
    public PassiveInformation$StringValue getPublicIp() {
        PassiveInformation$StringValue current = this.publicIp_;
        return current == null ? PassiveInformation$StringValue.getDefaultInstance() : current;
    }

    private void setPublicIp(PassiveInformation$StringValue value) {
        value.getClass();
        this.publicIp_ = value;
    }

    private void mergePublicIp(PassiveInformation$StringValue value) {
        value.getClass();
        PassiveInformation$StringValue current = this.publicIp_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.publicIp_ = value;
        } else {
            this.publicIp_ = PassiveInformation$StringValue.newBuilder(this.publicIp_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPublicIp() {
        this.publicIp_ = null;
    }

    @Override
    public boolean hasPrivateIp() {
        return this.privateIp_ != null;
    }

    @Override
    public PassiveInformation$StringValue getPrivateIp() {
        PassiveInformation$StringValue current = this.privateIp_;
        return current == null ? PassiveInformation$StringValue.getDefaultInstance() : current;
    }

    private void setPrivateIp(PassiveInformation$StringValue value) {
        value.getClass();
        this.privateIp_ = value;
    }

    private void mergePrivateIp(PassiveInformation$StringValue value) {
        value.getClass();
        PassiveInformation$StringValue current = this.privateIp_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.privateIp_ = value;
        } else {
            this.privateIp_ = PassiveInformation$StringValue.newBuilder(this.privateIp_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPrivateIp() {
        this.privateIp_ = null;
    }

    @Override
    public boolean hasNetworkIntfName() {
        return this.networkIntfName_ != null;
    }

    @Override
    public PassiveInformation$StringValue getNetworkIntfName() {
        PassiveInformation$StringValue current = this.networkIntfName_;
        return current == null ? PassiveInformation$StringValue.getDefaultInstance() : current;
    }

    private void setNetworkIntfName(PassiveInformation$StringValue value) {
        value.getClass();
        this.networkIntfName_ = value;
    }

    private void mergeNetworkIntfName(PassiveInformation$StringValue value) {
        value.getClass();
        PassiveInformation$StringValue current = this.networkIntfName_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.networkIntfName_ = value;
        } else {
            this.networkIntfName_ = PassiveInformation$StringValue.newBuilder(this.networkIntfName_).mergeFrom(value).buildPartial();
        }
    }

    private void clearNetworkIntfName() {
        this.networkIntfName_ = null;
    }

    @Override
    public boolean hasNetworkIntfIdx() {
        return this.networkIntfIdx_ != null;
    }

    @Override
    public PassiveInformation$Int32Value getNetworkIntfIdx() {
        PassiveInformation$Int32Value current = this.networkIntfIdx_;
        return current == null ? PassiveInformation$Int32Value.getDefaultInstance() : current;
    }

    private void setNetworkIntfIdx(PassiveInformation$Int32Value value) {
        value.getClass();
        this.networkIntfIdx_ = value;
    }

    private void mergeNetworkIntfIdx(PassiveInformation$Int32Value value) {
        value.getClass();
        PassiveInformation$Int32Value current = this.networkIntfIdx_;
        if (current == null || current == PassiveInformation$Int32Value.getDefaultInstance()) {
            this.networkIntfIdx_ = value;
        } else {
            this.networkIntfIdx_ = PassiveInformation$Int32Value.newBuilder(this.networkIntfIdx_).mergeFrom(value).buildPartial();
        }
    }

    private void clearNetworkIntfIdx() {
        this.networkIntfIdx_ = null;
    }

    // Static accessors through which the builder reaches the private mutators.
    public static void clearMacAddress(PassiveInformation$NetInfo info) {
        info.clearMacAddress();
    }

    public static void clearNetworkIntfIdx(PassiveInformation$NetInfo info) {
        info.clearNetworkIntfIdx();
    }

    public static void clearNetworkIntfName(PassiveInformation$NetInfo info) {
        info.clearNetworkIntfName();
    }

    public static void clearPrivateIp(PassiveInformation$NetInfo info) {
        info.clearPrivateIp();
    }

    public static void clearPublicIp(PassiveInformation$NetInfo info) {
        info.clearPublicIp();
    }

    public static void mergeMacAddress(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.mergeMacAddress(value);
    }

    public static void mergeNetworkIntfIdx(PassiveInformation$NetInfo info, PassiveInformation$Int32Value value) {
        info.mergeNetworkIntfIdx(value);
    }

    public static void mergeNetworkIntfName(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.mergeNetworkIntfName(value);
    }

    public static void mergePrivateIp(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.mergePrivateIp(value);
    }

    public static void mergePublicIp(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.mergePublicIp(value);
    }

    public static void setMacAddress(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.setMacAddress(value);
    }

    public static void setNetworkIntfIdx(PassiveInformation$NetInfo info, PassiveInformation$Int32Value value) {
        info.setNetworkIntfIdx(value);
    }

    public static void setNetworkIntfName(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.setNetworkIntfName(value);
    }

    public static void setPrivateIp(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.setPrivateIp(value);
    }

    public static void setPublicIp(PassiveInformation$NetInfo info, PassiveInformation$StringValue value) {
        info.setPublicIp(value);
    }

    public static PassiveInformation$NetInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$NetInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveInformation$NetInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$NetInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PassiveInformation$NetInfo parseFrom(InputStream input) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$NetInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveInformation$NetInfo parseDelimitedFrom(InputStream input) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$NetInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveInformation$NetInfo parseFrom(CodedInputStream input) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PassiveInformation$NetInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PassiveInformation$NetInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$NetInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PassiveInformation$NetInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static final class NetInfoBuilder extends GeneratedMessageLite.Builder<PassiveInformation$NetInfo, NetInfoBuilder> implements NetworkInfoOrBuilder {
        @Override
        public PassiveInformation$StringValue getMacAddress() {
            return instance.getMacAddress();
        }

        @Override
        public boolean hasMacAddress() {
            return instance.hasMacAddress();
        }

        @Override
        public PassiveInformation$StringValue getPublicIp() {
            return instance.getPublicIp();
        }

        @Override
        public boolean hasPublicIp() {
            return instance.hasPublicIp();
        }

        @Override
        public PassiveInformation$StringValue getPrivateIp() {
            return instance.getPrivateIp();
        }

        @Override
        public boolean hasPrivateIp() {
            return instance.hasPrivateIp();
        }

        @Override
        public PassiveInformation$StringValue getNetworkIntfName() {
            return instance.getNetworkIntfName();
        }

        @Override
        public boolean hasNetworkIntfName() {
            return instance.hasNetworkIntfName();
        }

        @Override
        public PassiveInformation$Int32Value getNetworkIntfIdx() {
            return instance.getNetworkIntfIdx();
        }

        @Override
        public boolean hasNetworkIntfIdx() {
            return instance.hasNetworkIntfIdx();
        }

        public NetInfoBuilder(int i) {
            this();
        }

        private NetInfoBuilder() {
            super(PassiveInformation$NetInfo.defaultInstance());
        }

        public NetInfoBuilder setMacAddress(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.setMacAddress(instance, value);
            return this;
        }

        public NetInfoBuilder setMacAddress(PassiveInformation$StringValue.StringValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$NetInfo.setMacAddress(instance, (PassiveInformation$StringValue) builder.build());
            return this;
        }

        public NetInfoBuilder mergeMacAddress(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.mergeMacAddress(instance, value);
            return this;
        }

        public NetInfoBuilder clearMacAddress() {
            copyOnWrite();
            PassiveInformation$NetInfo.clearMacAddress(instance);
            return this;
        }

        public NetInfoBuilder setPublicIp(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.setPublicIp(instance, value);
            return this;
        }

        public NetInfoBuilder setPublicIp(PassiveInformation$StringValue.StringValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$NetInfo.setPublicIp(instance, (PassiveInformation$StringValue) builder.build());
            return this;
        }

        public NetInfoBuilder mergePublicIp(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.mergePublicIp(instance, value);
            return this;
        }

        public NetInfoBuilder clearPublicIp() {
            copyOnWrite();
            PassiveInformation$NetInfo.clearPublicIp(instance);
            return this;
        }

        public NetInfoBuilder setPrivateIp(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.setPrivateIp(instance, value);
            return this;
        }

        public NetInfoBuilder setPrivateIp(PassiveInformation$StringValue.StringValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$NetInfo.setPrivateIp(instance, (PassiveInformation$StringValue) builder.build());
            return this;
        }

        public NetInfoBuilder mergePrivateIp(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.mergePrivateIp(instance, value);
            return this;
        }

        public NetInfoBuilder clearPrivateIp() {
            copyOnWrite();
            PassiveInformation$NetInfo.clearPrivateIp(instance);
            return this;
        }

        public NetInfoBuilder setNetworkIntfName(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.setNetworkIntfName(instance, value);
            return this;
        }

        public NetInfoBuilder setNetworkIntfName(PassiveInformation$StringValue.StringValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$NetInfo.setNetworkIntfName(instance, (PassiveInformation$StringValue) builder.build());
            return this;
        }

        public NetInfoBuilder mergeNetworkIntfName(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$NetInfo.mergeNetworkIntfName(instance, value);
            return this;
        }

        public NetInfoBuilder clearNetworkIntfName() {
            copyOnWrite();
            PassiveInformation$NetInfo.clearNetworkIntfName(instance);
            return this;
        }

        public NetInfoBuilder setNetworkIntfIdx(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$NetInfo.setNetworkIntfIdx(instance, value);
            return this;
        }

        public NetInfoBuilder setNetworkIntfIdx(PassiveInformation$Int32Value.Int32ValueBuilder builder) {
            copyOnWrite();
            PassiveInformation$NetInfo.setNetworkIntfIdx(instance, (PassiveInformation$Int32Value) builder.build());
            return this;
        }

        public NetInfoBuilder mergeNetworkIntfIdx(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$NetInfo.mergeNetworkIntfIdx(instance, value);
            return this;
        }

        public NetInfoBuilder clearNetworkIntfIdx() {
            copyOnWrite();
            PassiveInformation$NetInfo.clearNetworkIntfIdx(instance);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$NetInfo();
            case NEW_BUILDER:
                return new NetInfoBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t", new Object[]{"macAddress_", "publicIp_", "privateIp_", "networkIntfName_", "networkIntfIdx_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$NetInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$NetInfo.class) {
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

    public static PassiveInformation$NetInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PassiveInformation$NetInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static NetInfoBuilder newBuilder() {
        return (NetInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NetInfoBuilder newBuilder(PassiveInformation$NetInfo prototype) {
        return (NetInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PassiveInformation$NetInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
