/*
 * Installs a downloaded APK through SDPackageUtil and, when the update is forced, closes every
 * activity afterwards. On Android 8.0 and later it first checks that the app may install packages.
 * If not, install stores the path and forced flag, shows a toast and requests
 * REQUEST_INSTALL_PACKAGES. The host activity must forward its permission and activity results to
 * this object so the install can resume. A denied request opens the unknown-sources settings
 * screen, and returning from it runs install again, which checks the setting anew.
 */
package com.welvetra.base.util

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.welvetra.base.manager.SDActivityManager

class InstallApkUtil {
    /**
     * installApkPath and forcedToUpdate carry install's arguments over to the callbacks, so the
     * same instance from getInstance must handle both steps.
     */
    var installApkPath = ""
    var forcedToUpdate = false// 是否强制更新
    val INSTALL_REQUESTCODE = 11111
    val GET_UNKNOWN_APP_SOURCES = 11112

    fun install(url: String, forced: Boolean) {
        // Below API 26 there is no per-app install check, so the APK is installed straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canInstall: Boolean =
                SDActivityManager.getInstance().lastActivity.packageManager.canRequestPackageInstalls()
            if (canInstall) {
                SDPackageUtil.installApkPackage(url)
                if(forced){
                    SDActivityManager.getInstance().finishAllActivity()
                }
            } else {
                Toast.makeText(
                    SDActivityManager.getInstance().lastActivity,
                    "请允许示例应用安装未知应用",
                    Toast.LENGTH_LONG
                ).show()
                installApkPath = url
                forcedToUpdate = forced
                ActivityCompat.requestPermissions(
                    SDActivityManager.getInstance().lastActivity,
                    arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                    INSTALL_REQUESTCODE
                )
            }
        } else {
            SDPackageUtil.installApkPackage(url)
            if(forced){
                SDActivityManager.getInstance().finishAllActivity()
            }
        }
    }

    //在Activity中添加onActivityResult监听
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; install decides again from canRequestPackageInstalls.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            install(installApkPath,forcedToUpdate)
        }
    }

    // 在Activity中添加onRequestPermissionsResult监听
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        if (requestCode == INSTALL_REQUESTCODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SDPackageUtil.installApkPackage(installApkPath)
                if(forcedToUpdate){
                    SDActivityManager.getInstance().finishAllActivity()
                }
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                SDActivityManager.getInstance()
                    .lastActivity
                    .startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES)
            }
        }
    }

    companion object {
        private var instance: InstallApkUtil? = null
        /**
         * Created lazily on first access under a lock on the class; every later call returns that
         * same object.
         */
        val getInstance: InstallApkUtil
            get() {
                if (instance == null) {
                    synchronized(InstallApkUtil::class.java) {
                        if (instance == null) {
                            instance = InstallApkUtil()
                        }
                    }
                }
                return instance!!
            }
    }
}
