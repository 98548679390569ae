/*
 * Defines three fixed destination type constants; declaration order sets each ordinal.
 */
package com.orange.care.o2.model.o2.nortario

enum class O2DestinationType {
  fullRLH, RLH, noService
}
