// Plain stand-in for HMS Scan Kit (com.huawei.hms, no camera scanner here), used to build and run the app here:
// startScan opens no camera: it tells the user scanning is unavailable and answers ERROR_NO_SCANNER.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    /** Key of the HmsScan extra in a scan result. */
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_SCANNER = 1;

    private ScanUtil() {}

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        if (activity != null) Toast.makeText(activity, "此环境没有扫码功能", Toast.LENGTH_SHORT).show();
        return ERROR_NO_SCANNER;
    }
}
