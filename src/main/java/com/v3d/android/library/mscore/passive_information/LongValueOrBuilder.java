/*
 * Read accessor for a protobuf lite message exposing a single long value.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LongValueOrBuilder extends MessageLiteOrBuilder {
    long getValue();
}
