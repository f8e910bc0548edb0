// Stand-in for BluetoothKit (com.inuker.bluetooth.library.search), which no reachable registry serves:
// a BLE search of `times` consecutive scans of `duration` ms each.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public int getTimes() {
        return times;
    }

    public static class Builder {
        private int duration;
        private int times;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
