/*
 * Read accessor for a protobuf lite message holding one int value.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Int32ValueOrBuilder extends MessageLiteOrBuilder {
    int getValue();
}
