// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no reachable registry serves: BLE search over
// Android's BluetoothLeScanner. Results arrive on the main thread. Without an adapter or scanner (no Bluetooth,
// or Bluetooth off) the search ends at once with onSearchStopped.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/**
 * Offers only the BLE search; BluetoothKit's client also connects to devices and reads and writes
 * their characteristics.
 */
public class BluetoothClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BluetoothLeScanner scanner;
    private SearchResponse response;
    private int duration;
    private int roundsLeft;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (response != null) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                response.onDeviceFounded(new SearchResult(result.getDevice(), record));
            }
        }
    };

    private final Runnable endRound = new Runnable() {
        @Override
        public void run() {
            scanner.stopScan(callback);
            if (--roundsLeft > 0) {
                startRound();
            } else {
                SearchResponse finished = response;
                response = null;
                finished.onSearchStopped();
            }
        }
    };

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Cancels a search still running, then scans request.getTimes() times for request.getDuration() ms. */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        response.onSearchStarted();
        if (scanner == null) {
            response.onSearchStopped();
            return;
        }
        this.response = response;
        duration = request.getDuration();
        roundsLeft = request.getTimes();
        startRound();
    }

    private void startRound() {
        scanner.startScan(callback);
        handler.postDelayed(endRound, duration);
    }

    public void stopSearch() {
        if (response == null) {
            return;
        }
        handler.removeCallbacks(endRound);
        scanner.stopScan(callback);
        SearchResponse canceled = response;
        response = null;
        canceled.onSearchCanceled();
    }
}
