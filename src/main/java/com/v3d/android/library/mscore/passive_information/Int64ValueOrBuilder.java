/*
 * Read accessor for a protobuf lite message holding one long value.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Int64ValueOrBuilder extends MessageLiteOrBuilder {
    long getValue();
}
