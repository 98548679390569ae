/*
 * Read access to one 32-bit int value, extending the protobuf lite message contract.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface IntValueOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return The value.
   */
  int getValue();
}
