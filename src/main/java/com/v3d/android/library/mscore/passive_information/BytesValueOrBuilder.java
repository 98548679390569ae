/*
 * Read access to one byte sequence, returned as an immutable protobuf ByteString.
 */
package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface BytesValueOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return The value.
   */
  ByteString getValue();
}
