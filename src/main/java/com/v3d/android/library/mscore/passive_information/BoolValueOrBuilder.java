/*
 * Read access to one boolean value, extending the protobuf lite message contract.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BoolValueOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return The value.
   */
  boolean getValue();
}
