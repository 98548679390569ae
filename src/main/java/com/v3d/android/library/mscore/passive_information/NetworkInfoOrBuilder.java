/*
 * Read accessors for network interface data: MAC address, interface index and name, and private
 * and public IP. Each is a wrapper message, so the has methods tell an unset field apart from an
 * empty one.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkInfoOrBuilder extends MessageLiteOrBuilder {
    PassiveInformation$StringValue getMacAddress();

    PassiveInformation$Int32Value getNetworkIntfIdx();

    PassiveInformation$StringValue getNetworkIntfName();

    PassiveInformation$StringValue getPrivateIp();

    PassiveInformation$StringValue getPublicIp();

    boolean hasMacAddress();

    boolean hasNetworkIntfIdx();

    boolean hasNetworkIntfName();

    boolean hasPrivateIp();

    boolean hasPublicIp();
}
