package com.welvetra.base.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.welvetra.base.manager.SDActivityManager

class PermissionUtil {
    /**
     * SDK是否大于23
     * @return True if bigger or equal to version 23 (Marshmallow), 如果版本超过Marshmallow,则返回true
     * false otherwise.否则返回false
     */
    private fun isOverMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * 查找授权失败的权限
     * @param activity context
     * @param permissions Permission to be checked. 将要被检查的权限
     * @return List of denied permissions. 授权失败的权限
     */
    private fun findDeniedPermissions(activity: Activity, permissions: List<String>?): List<String> {
        val denyPermissions = ArrayList<String>()
        // A null list throws here. An empty list yields no denials, so the callback fires at once.
        for (value in permissions!!) {
            // Activity.checkSelfPermission and requestPermissions exist only from API 23 (M), so
            // this path needs an M or later device.
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value)
            }
        }
        return denyPermissions
    }

    /**
     * 请求权限
     * @param permissions 权限
     * @param requestCode 请求code
     * @param isOverMarshmallow 权限已全部授予时的回调
     */
    fun requestPermissions(permissions: List<String>, requestCode: Int, isOverMarshmallow: OnIsOverMarshmallow? = null) {
        val activity = SDActivityManager.instance.lastActivity

        val deniedPermissions = findDeniedPermissions(activity, permissions)
        // Only the permissions still missing are requested, and the outcome reaches that
        // activity's onRequestPermissionsResult under requestCode. The callback runs only when
        // nothing is missing, never after the dialog.
        if (deniedPermissions.isNotEmpty()) {
            activity.requestPermissions(deniedPermissions.toTypedArray(), requestCode)
        } else isOverMarshmallow?.noIsOverMarshmallow()
    }

    /**
     * 请求相机权限
     * @param requestCode 请求code
     * @param isOverMarshmallow 权限已全部授予时的回调
     */
    fun requestCamera(requestCode: Int, isOverMarshmallow: OnIsOverMarshmallow? = null) {
        requestPermissions(listOf(Manifest.permission.CAMERA), requestCode, isOverMarshmallow)
    }

    /**
     * 请求读写存储卡权限
     * @param requestCode 请求code
     * @param isOverMarshmallow 权限已全部授予时的回调
     */
    fun requestStorage(requestCode: Int, isOverMarshmallow: OnIsOverMarshmallow? = null) {
        // Read and write are checked separately; if only one is missing, only that one is
        // requested.
        requestPermissions(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode, isOverMarshmallow)
    }

    /**
     * 判断位置信息服务是否开启
     * @param context context
     * @return true 表示开启
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Returns false only when both the GPS and network providers are off.
        return gps || network
    }

    /**
     * 请求打电话权限
     * @param requestCode 请求code
     * @param isOverMarshmallow 权限已全部授予时的回调
     */
    fun requestPhone(requestCode: Int, isOverMarshmallow: OnIsOverMarshmallow? = null) {
        requestPermissions(listOf(Manifest.permission.CALL_PHONE), requestCode, isOverMarshmallow)
    }

    /**
     * 权限
     */
    interface OnIsOverMarshmallow {
        /**
         * Called synchronously inside requestPermissions, only when every listed permission is
         * already granted.
         */
        fun noIsOverMarshmallow()
    }

}
