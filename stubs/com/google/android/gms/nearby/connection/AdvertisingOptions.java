/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {
    private final Strategy strategy;

    private AdvertisingOptions(Strategy strategy) {
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static final class Builder {
        private Strategy strategy;

        public Builder() {
        }

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public AdvertisingOptions build() {
            if (strategy == null) {
                throw new IllegalArgumentException("A strategy is required");
            }
            return new AdvertisingOptions(strategy);
        }
    }
}
