package scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dramevik.dealstracker.ebay.R;

/**
 * Scans a QR code with the barcode-scanner app (its SCAN intent, QR codes only) and reads the
 * scanned text from the result.
 */
public class QrScanner {

    public static final int REQUEST_CODE = 0x0000c0de;
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    static final String EXTRA_SCAN_MODE = "SCAN_MODE";
    static final String EXTRA_RESULT = "SCAN_RESULT";

    public void startScan(Fragment fragment) {
        Intent intent = new Intent(ACTION_SCAN)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra(EXTRA_SCAN_MODE, "QR_CODE_MODE");
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.qr_scanner_missing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The scanned text, or null when the result is not a successful scan.
     */
    public String parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringExtra(EXTRA_RESULT);
    }
}
