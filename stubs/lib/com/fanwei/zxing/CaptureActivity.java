// Plain stand-in for the com.fanwei.zxing capture screen (no camera here), used to build and run the app here:
// it sets up the subclass's screen through init(), then finishes with no result; the album cannot be scanned either.
// Register the app's subclass (ScanActivity) in AndroidManifest.xml.
package com.fanwei.zxing;

import android.app.Activity;
import android.os.Bundle;

import com.google.zxing.Result;

public abstract class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The subclass sets its layout and views here. */
    protected void init() {}

    protected void setLayoutId(int layoutId) { setContentView(layoutId); }

    /** Picking a picture to decode is not offered: reported as a failed scan. */
    protected void getAlbum() { onFailureScanning(); }

    protected void onSuccessScanning(Result result) {}

    protected void onFailureScanning() {}
}
