/*
 * Read access to one double value, extending the protobuf lite message contract.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DoubleValueOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return The value.
   */
  double getValue();
}
