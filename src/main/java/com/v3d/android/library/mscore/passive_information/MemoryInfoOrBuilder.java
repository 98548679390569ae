/*
 * Memory load is a 32-bit wrapper and total and used memory are 64-bit wrappers; each has method
 * tells whether that field is set.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MemoryInfoOrBuilder extends MessageLiteOrBuilder {
    PassiveInformation$Int32Value getMemoryLoad();

    PassiveInformation$Int64Value getMemoryTotal();

    PassiveInformation$Int64Value getMemoryUsed();

    boolean hasMemoryLoad();

    boolean hasMemoryTotal();

    boolean hasMemoryUsed();
}
