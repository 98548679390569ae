package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Tx and rx are wrapped separately, so either can be absent; the has methods tell unset apart from
 * zero.
 */
public interface TrafficVolumeOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the txVolume field is set.
   */
  boolean hasTxVolume();
  /**
   * @return The txVolume.
   */
  PassiveInformation$Int64Value getTxVolume();

  /**
   * @return Whether the rxVolume field is set.
   */
  boolean hasRxVolume();
  /**
   * @return The rxVolume.
   */
  PassiveInformation$Int64Value getRxVolume();
}
