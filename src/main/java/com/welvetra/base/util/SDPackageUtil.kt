/*
 * Takes the package name from the top screen in SDActivityManager and starts the installer through
 * it, so both calls need an open activity.
 */
package com.welvetra.base.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.welvetra.base.manager.SDActivityManager
import java.io.File

object SDPackageUtil {
    fun getPackageName(): String = SDActivityManager.getInstance().lastActivity.packageName

    /** Opens the system installer for a local APK (through the app's FileProvider from Android N). */
    fun installApkPackage(path: String) {
        val activity = SDActivityManager.getInstance().lastActivity
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority is the package name plus ".provider", so a FileProvider must be
            // declared under that authority and must cover the file's directory.
            FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        } else Uri.fromFile(file)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }
}
