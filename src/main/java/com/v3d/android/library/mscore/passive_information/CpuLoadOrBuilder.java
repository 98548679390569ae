package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Check hasCpuLoadPercentage first, because an unset field and a wrapped zero both read as 0.
 */
public interface CpuLoadOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the cpuLoadPercentage field is set.
   */
  boolean hasCpuLoadPercentage();
  /**
   * @return The cpuLoadPercentage.
   */
  PassiveInformation$Int32Value getCpuLoadPercentage();
}
