// Stand-in for BluetoothKit (com.inuker.bluetooth.library.search), which no reachable registry serves:
// one advertisement seen during a search.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    /** The raw advertisement (scan record) bytes; null if the scan gave none. */
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }
}
