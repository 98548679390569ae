package com.v3d.android.library.mscore.passive_information;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Every field here is a wrapper message, so "not set" is distinct from empty or zero. Call the
 * matching has method first, because a getter for an unset field returns the default wrapper,
 * which reads as an empty string or 0.
 */
public interface AccessPointOrBuilder
    extends
    MessageLiteOrBuilder {

  /**
   * @return Whether the serialNumber field is set.
   */
  boolean hasSerialNumber();
  /**
   * @return The serialNumber.
   */
  PassiveInformation$StringValue getSerialNumber();

  /**
   * @return Whether the firmwareVersion field is set.
   */
  boolean hasFirmwareVersion();
  /**
   * @return The firmwareVersion.
   */
  PassiveInformation$StringValue getFirmwareVersion();

  /**
   * @return Whether the manufacturer field is set.
   */
  boolean hasManufacturer();
  /**
   * @return The manufacturer.
   */
  PassiveInformation$StringValue getManufacturer();

  /**
   * @return Whether the model field is set.
   */
  boolean hasModel();
  /**
   * @return The model.
   */
  PassiveInformation$StringValue getModel();

  /**
   * @return Whether the internetAccessTechnology field is set.
   */
  boolean hasInternetAccessTechnology();
  /**
   * @return The internetAccessTechnology.
   */
  PassiveInformation$Int32Value getInternetAccessTechnology();

  /**
   * @return Whether the accessPointType field is set.
   */
  boolean hasAccessPointType();
  /**
   * @return The accessPointType.
   */
  PassiveInformation$Int32Value getAccessPointType();
}
