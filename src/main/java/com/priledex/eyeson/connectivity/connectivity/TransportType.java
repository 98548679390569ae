/*
 * Models the kind of network link as value types: a Wi-Fi value with no state and a cellular value
 * identified by its subscription identifier. Wi-Fi values compare equal by type alone, while
 * cellular values compare by identifier, so both work as map keys or in sets.
 */
package com.priledex.eyeson.connectivity.connectivity;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class to identify the network connection type.
 */
public abstract class TransportType {
    /**
     * A WiFi [TransportType].
     */
    public static final class WifiConnection extends TransportType {
        /**
         * Shared instance, though the class still has a default constructor, so other instances
         * may exist and equal this one.
         */
        @NotNull
        public static final WifiConnection INSTANCE = new WifiConnection();

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Any WifiConnection equals any other, since the class carries no fields.
            if (!(o instanceof WifiConnection)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps the equals and hashCode contract, because all Wi-Fi values are
            // equal.
            return -1131734488;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Wifi";
        }
    }

    /**
     * A cellular [TransportType].
     *
     * @property subscriptionIdentifier the subscription identifier of the cellular connection, it
     * can be used to identify this cellular connection.
     */
    public static final class CellularConnection extends TransportType {
        /**
         * Not validated, so any int, including zero or negative, is accepted.
         */
        public final int subscriptionIdentifier;

        public CellularConnection(int subscriptionIdentifier) {
            this.subscriptionIdentifier = subscriptionIdentifier;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Cellular(subscriptionIdentifier=" + subscriptionIdentifier + ")";
        }

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof CellularConnection)) {
                return false;
            } else {
                CellularConnection other = (CellularConnection) o;
                // Values match only on identical identifiers: identifiers 1 and 1 are equal, and 1
                // and 2 differ.
                return this.subscriptionIdentifier == other.subscriptionIdentifier;
            }
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the int itself, so equal identifiers always hash alike.
            return Integer.hashCode(subscriptionIdentifier);
        }
    }
}
