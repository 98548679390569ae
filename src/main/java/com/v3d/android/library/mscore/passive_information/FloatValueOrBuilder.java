/*
 * Read access to one float value, extending the protobuf lite message contract.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FloatValueOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return The value.
   */
  float getValue();
}
