/*
 * Turns the ZXing capture screen into a scanner that hands the decoded text back to its caller. It
 * also adds a back button and an album button to the view_scan layout. The single constant 10000
 * serves three roles: the storage permission request code, the request code checked in
 * onActivityResult, and the result code sent back on a successful scan.
 */
package com.belviria.mall.main.main.scan

import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import com.fanwei.zxing.CaptureActivity
import com.google.zxing.Result
import com.welvetra.base.util.PermissionUtil
import com.belviria.mall.R

class ScanActivity : CaptureActivity() {

    companion object {
        const val RESULT_CODE_SCAN_SUCCESS = 10000
        const val EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string"
    }

    override fun init() {
        setLayoutId(R.layout.view_scan)
        findViewById<ImageView>(R.id.viewScanBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.viewScanAlbum).setOnClickListener {
            // The request code given here is the same one onActivityResult matches. The
            // noIsOverMarshmallow callback opens the album at once.
            PermissionUtil().requestStorage(RESULT_CODE_SCAN_SUCCESS, object : PermissionUtil.OnIsOverMarshmallow {
                override fun noIsOverMarshmallow() {
                    getAlbum()
                }
            })
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            // Only requestCode is checked here. resultCode and data are not read, so getAlbum runs
            // for any return tagged 10000.
            RESULT_CODE_SCAN_SUCCESS -> { 
                getAlbum()
            }
        }
    }

    override fun onSuccessScanning(result: Result) {
        val intent = Intent()
        intent.putExtra(EXTRA_RESULT_SUCCESS_STRING, result.text)
        // Callers must compare the result code against 10000 rather than RESULT_OK, then read the
        // text under EXTRA_RESULT_SUCCESS_STRING.
        setResult(RESULT_CODE_SCAN_SUCCESS, intent)
        finish()
    }

    override fun onFailureScanning() {
        Toast.makeText(this, "扫码失败，请重试", Toast.LENGTH_SHORT).show()
        // No setResult is called first, so the caller receives the default cancelled result.
        finish()
    }
}
