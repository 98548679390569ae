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
import java.util.Objects;

public final class PassiveInformation$GlobalInfo extends GeneratedMessageLite<PassiveInformation$GlobalInfo, PassiveInformation$GlobalInfo.GlobalInfoBuilder> implements AccessPointOrBuilder {
    public static final int ACCESS_POINT_TYPE_FIELD_NUMBER = 5;
    private static final PassiveInformation$GlobalInfo DEFAULT_INSTANCE;
    public static final int FIRMWARE_VERSION_FIELD_NUMBER = 4;
    public static final int INTERNET_ACCESS_TECHNOLOGY_FIELD_NUMBER = 6;
    public static final int MANUFACTURER_FIELD_NUMBER = 2;
    public static final int MODEL_FIELD_NUMBER = 3;
    private static volatile Parser<PassiveInformation$GlobalInfo> PARSER = null;
    public static final int SERIAL_NUMBER_FIELD_NUMBER = 1;
    private PassiveInformation$Int32Value accessPointType_;
    private PassiveInformation$StringValue firmwareVersion_;
    private PassiveInformation$Int32Value internetAccessTechnology_;
    private PassiveInformation$StringValue manufacturer_;
    private PassiveInformation$StringValue model_;
    private PassiveInformation$StringValue serialNumber_;

    private PassiveInformation$GlobalInfo() {
    }

    private void setSerialNumber(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        this.serialNumber_ = value;
    }

    public static void setSerialNumber(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.setSerialNumber(value);
    }

    private void clearSerialNumber() {
        this.serialNumber_ = null;
    }

    public static void clearSerialNumber(PassiveInformation$GlobalInfo info) {
        info.clearSerialNumber();
    }

    private void mergeSerialNumber(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        PassiveInformation$StringValue current = this.serialNumber_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.serialNumber_ = value;
        } else {
            this.serialNumber_ = PassiveInformation$StringValue.newBuilder(this.serialNumber_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeSerialNumber(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.mergeSerialNumber(value);
    }

    @Override
    public boolean hasSerialNumber() {
        return this.serialNumber_ != null;
    }

    @Override
    public PassiveInformation$StringValue getSerialNumber() {
        PassiveInformation$StringValue value = this.serialNumber_;
        return value == null ? PassiveInformation$StringValue.getDefaultInstance() : value;
    }

    private void setManufacturer(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        this.manufacturer_ = value;
    }

    public static void setManufacturer(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.setManufacturer(value);
    }

    private void clearManufacturer() {
        this.manufacturer_ = null;
    }

    public static void clearManufacturer(PassiveInformation$GlobalInfo info) {
        info.clearManufacturer();
    }

    private void mergeManufacturer(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        PassiveInformation$StringValue current = this.manufacturer_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.manufacturer_ = value;
        } else {
            this.manufacturer_ = PassiveInformation$StringValue.newBuilder(this.manufacturer_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeManufacturer(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.mergeManufacturer(value);
    }

    @Override
    public boolean hasManufacturer() {
        return this.manufacturer_ != null;
    }

    @Override
    public PassiveInformation$StringValue getManufacturer() {
        PassiveInformation$StringValue value = this.manufacturer_;
        return value == null ? PassiveInformation$StringValue.getDefaultInstance() : value;
    }

    private void setModel(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        this.model_ = value;
    }

    public static void setModel(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.setModel(value);
    }

    private void clearModel() {
        this.model_ = null;
    }

    public static void clearModel(PassiveInformation$GlobalInfo info) {
        info.clearModel();
    }

    private void mergeModel(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        PassiveInformation$StringValue current = this.model_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.model_ = value;
        } else {
            this.model_ = PassiveInformation$StringValue.newBuilder(this.model_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeModel(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.mergeModel(value);
    }

    @Override
    public boolean hasModel() {
        return this.model_ != null;
    }

    @Override
    public PassiveInformation$StringValue getModel() {
        PassiveInformation$StringValue value = this.model_;
        return value == null ? PassiveInformation$StringValue.getDefaultInstance() : value;
    }

    private void setFirmwareVersion(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        this.firmwareVersion_ = value;
    }

    public static void setFirmwareVersion(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.setFirmwareVersion(value);
    }

    private void clearFirmwareVersion() {
        this.firmwareVersion_ = null;
    }

    public static void clearFirmwareVersion(PassiveInformation$GlobalInfo info) {
        info.clearFirmwareVersion();
    }

    private void mergeFirmwareVersion(PassiveInformation$StringValue value) {
        Objects.requireNonNull(value);
        PassiveInformation$StringValue current = this.firmwareVersion_;
        if (current == null || current == PassiveInformation$StringValue.getDefaultInstance()) {
            this.firmwareVersion_ = value;
        } else {
            this.firmwareVersion_ = PassiveInformation$StringValue.newBuilder(this.firmwareVersion_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeFirmwareVersion(PassiveInformation$GlobalInfo info, PassiveInformation$StringValue value) {
        info.mergeFirmwareVersion(value);
    }

    @Override
    public boolean hasFirmwareVersion() {
        return this.firmwareVersion_ != null;
    }

    @Override
    public PassiveInformation$StringValue getFirmwareVersion() {
        PassiveInformation$StringValue value = this.firmwareVersion_;
        return value == null ? PassiveInformation$StringValue.getDefaultInstance() : value;
    }

    private void setAccessPointType(PassiveInformation$Int32Value value) {
        Objects.requireNonNull(value);
        this.accessPointType_ = value;
    }

    public static void setAccessPointType(PassiveInformation$GlobalInfo info, PassiveInformation$Int32Value value) {
        info.setAccessPointType(value);
    }

    private void clearAccessPointType() {
        this.accessPointType_ = null;
    }

    public static void clearAccessPointType(PassiveInformation$GlobalInfo info) {
        info.clearAccessPointType();
    }

    private void mergeAccessPointType(PassiveInformation$Int32Value value) {
        Objects.requireNonNull(value);
        PassiveInformation$Int32Value current = this.accessPointType_;
        if (current == null || current == PassiveInformation$Int32Value.getDefaultInstance()) {
            this.accessPointType_ = value;
        } else {
            this.accessPointType_ = PassiveInformation$Int32Value.newBuilder(this.accessPointType_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeAccessPointType(PassiveInformation$GlobalInfo info, PassiveInformation$Int32Value value) {
        info.mergeAccessPointType(value);
    }

    @Override
    public boolean hasAccessPointType() {
        return this.accessPointType_ != null;
    }

    @Override
    public PassiveInformation$Int32Value getAccessPointType() {
        PassiveInformation$Int32Value value = this.accessPointType_;
        return value == null ? PassiveInformation$Int32Value.getDefaultInstance() : value;
    }

    private void setInternetAccessTechnology(PassiveInformation$Int32Value value) {
        Objects.requireNonNull(value);
        this.internetAccessTechnology_ = value;
    }

    public static void setInternetAccessTechnology(PassiveInformation$GlobalInfo info, PassiveInformation$Int32Value value) {
        info.setInternetAccessTechnology(value);
    }

    private void clearInternetAccessTechnology() {
        this.internetAccessTechnology_ = null;
    }

    public static void clearInternetAccessTechnology(PassiveInformation$GlobalInfo info) {
        info.clearInternetAccessTechnology();
    }

    private void mergeInternetAccessTechnology(PassiveInformation$Int32Value value) {
        Objects.requireNonNull(value);
        PassiveInformation$Int32Value current = this.internetAccessTechnology_;
        if (current == null || current == PassiveInformation$Int32Value.getDefaultInstance()) {
            this.internetAccessTechnology_ = value;
        } else {
            this.internetAccessTechnology_ = PassiveInformation$Int32Value.newBuilder(this.internetAccessTechnology_).mergeFrom(value).buildPartial();
        }
    }

    public static void mergeInternetAccessTechnology(PassiveInformation$GlobalInfo info, PassiveInformation$Int32Value value) {
        info.mergeInternetAccessTechnology(value);
    }

    @Override
    public boolean hasInternetAccessTechnology() {
        return this.internetAccessTechnology_ != null;
    }

    @Override
    public PassiveInformation$Int32Value getInternetAccessTechnology() {
        PassiveInformation$Int32Value value = this.internetAccessTechnology_;
        return value == null ? PassiveInformation$Int32Value.getDefaultInstance() : value;
    }

    public static PassiveInformation$GlobalInfo parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PassiveInformation$GlobalInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PassiveInformation$GlobalInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PassiveInformation$GlobalInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PassiveInformation$GlobalInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PassiveInformation$GlobalInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static PassiveInformation$GlobalInfo parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$GlobalInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$GlobalInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PassiveInformation$GlobalInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PassiveInformation$GlobalInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PassiveInformation$GlobalInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static GlobalInfoBuilder newBuilder() {
        return (GlobalInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GlobalInfoBuilder newBuilder(PassiveInformation$GlobalInfo info) {
        return (GlobalInfoBuilder) DEFAULT_INSTANCE.createBuilder(info);
    }

    public static final class GlobalInfoBuilder extends GeneratedMessageLite.Builder<PassiveInformation$GlobalInfo, GlobalInfoBuilder> implements AccessPointOrBuilder {
        private GlobalInfoBuilder() {
            super(PassiveInformation$GlobalInfo.defaultInstance());
        }

        public GlobalInfoBuilder clearSerialNumber() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearSerialNumber(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasSerialNumber() {
            return this.instance.hasSerialNumber();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$StringValue getSerialNumber() {
            return this.instance.getSerialNumber();
        }

        public GlobalInfoBuilder setSerialNumber(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setSerialNumber(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setSerialNumber(PassiveInformation$StringValue.StringValueBuilder stringValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setSerialNumber(this.instance, stringValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeSerialNumber(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeSerialNumber(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder clearManufacturer() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearManufacturer(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasManufacturer() {
            return this.instance.hasManufacturer();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$StringValue getManufacturer() {
            return this.instance.getManufacturer();
        }

        public GlobalInfoBuilder setManufacturer(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setManufacturer(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setManufacturer(PassiveInformation$StringValue.StringValueBuilder stringValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setManufacturer(this.instance, stringValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeManufacturer(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeManufacturer(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder clearModel() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearModel(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasModel() {
            return this.instance.hasModel();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$StringValue getModel() {
            return this.instance.getModel();
        }

        public GlobalInfoBuilder setModel(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setModel(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setModel(PassiveInformation$StringValue.StringValueBuilder stringValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setModel(this.instance, stringValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeModel(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeModel(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder clearFirmwareVersion() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearFirmwareVersion(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasFirmwareVersion() {
            return this.instance.hasFirmwareVersion();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$StringValue getFirmwareVersion() {
            return this.instance.getFirmwareVersion();
        }

        public GlobalInfoBuilder setFirmwareVersion(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setFirmwareVersion(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setFirmwareVersion(PassiveInformation$StringValue.StringValueBuilder stringValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setFirmwareVersion(this.instance, stringValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeFirmwareVersion(PassiveInformation$StringValue value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeFirmwareVersion(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder clearAccessPointType() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearAccessPointType(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasAccessPointType() {
            return this.instance.hasAccessPointType();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$Int32Value getAccessPointType() {
            return this.instance.getAccessPointType();
        }

        public GlobalInfoBuilder setAccessPointType(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setAccessPointType(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setAccessPointType(PassiveInformation$Int32Value.Int32ValueBuilder int32ValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setAccessPointType(this.instance, int32ValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeAccessPointType(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeAccessPointType(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder clearInternetAccessTechnology() {
            copyOnWrite();
            PassiveInformation$GlobalInfo.clearInternetAccessTechnology(this.instance);
            return this;
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public boolean hasInternetAccessTechnology() {
            return this.instance.hasInternetAccessTechnology();
        }

        @Override // com.v3d.android.library.mscore.passive_information.AccessPointOrBuilder
        public PassiveInformation$Int32Value getInternetAccessTechnology() {
            return this.instance.getInternetAccessTechnology();
        }

        public GlobalInfoBuilder setInternetAccessTechnology(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setInternetAccessTechnology(this.instance, value);
            return this;
        }

        public GlobalInfoBuilder setInternetAccessTechnology(PassiveInformation$Int32Value.Int32ValueBuilder int32ValueBuilder) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.setInternetAccessTechnology(this.instance, int32ValueBuilder.build());
            return this;
        }

        public GlobalInfoBuilder mergeInternetAccessTechnology(PassiveInformation$Int32Value value) {
            copyOnWrite();
            PassiveInformation$GlobalInfo.mergeInternetAccessTechnology(this.instance, value);
            return this;
        }

        // The argument is ignored; used by dynamicMethod for NEW_BUILDER.
        public GlobalInfoBuilder(int unused) {
            this();
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PassiveInformation$GlobalInfo();
            case NEW_BUILDER:
                return new GlobalInfoBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t\u0005\t\u0006\t", new Object[]{"serialNumber_", "manufacturer_", "model_", "firmwareVersion_", "accessPointType_", "internetAccessTechnology_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PassiveInformation$GlobalInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PassiveInformation$GlobalInfo.class) {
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
        PassiveInformation$GlobalInfo globalInfo = new PassiveInformation$GlobalInfo();
        DEFAULT_INSTANCE = globalInfo;
        GeneratedMessageLite.registerDefaultInstance(PassiveInformation$GlobalInfo.class, globalInfo);
    }

    public static PassiveInformation$GlobalInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PassiveInformation$GlobalInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PassiveInformation$GlobalInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
