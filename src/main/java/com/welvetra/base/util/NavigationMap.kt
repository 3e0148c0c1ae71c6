/*
 * Starts driving or transit routing to a destination in one of three third-party map apps, by
 * building that app's URL scheme into an ACTION_VIEW intent. Each open method first asks
 * checkMapAppsIsExist whether the app's package is installed. If it is not, the method does
 * nothing and gives the caller no return value or message. The destination name is URI-encoded,
 * while coordinates are appended in Double's string form, so 31.2 becomes "31.2".
 */
package com.welvetra.base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import com.welvetra.base.R
import com.welvetra.base.manager.SDActivityManager

object NavigationMap {
    /**
     * 打开高德地图导航功能
     *
     * @param context Activity实例
     */
    fun openGaoDeMap(
        dlat: Double,
        dlon: Double,
        dname: String,
        context: Context
    ) {
        // context is used for the install check and the app name, but the intent is started from
        // the last tracked activity.
        if (checkMapAppsIsExist(context, "com.autonavi.minimap")) {
            val intent = Intent(Intent.ACTION_VIEW)
            // setPackage limits resolution to this app; the other two methods leave the intent
            // open to any app that handles their scheme.
            intent.setPackage("com.autonavi.minimap")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // 将功能Scheme以URI的方式传入data
            val uri =
                Uri.parse("androidamap://route?sourceApplication=" + context.getString(R.string.app_name) + "&sname=我的位置&dlat=" + dlat.toString() + "&dlon=" + dlon.toString() + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=0")
            intent.data = uri
            SDActivityManager.getInstance().lastActivity.startActivity(intent)
        }
    }

    /**
     * 打开百度地图导航功能
     *
     * @param context Activity实例
     */
    fun openBaiduMap(
        dlat: Double,
        dlon: Double,
        dname: String,
        context: Context
    ) {
        if (checkMapAppsIsExist(context, "com.baidu.BaiduMap")) {
            val intent = Intent(Intent.ACTION_VIEW)
            // 百度地图启动导航 URL Scheme
            val uri =
                Uri.parse("baidumap://map/direction?origin=我的位置" + "&destination=name:" + Uri.encode(dname) + "|latlng:" + dlat + "," + dlon + "&driving=transit&sy=3&index=0&target=1")
            intent.data = uri
            SDActivityManager.getInstance().lastActivity.startActivity(intent)
        }
    }

    /**
     * 打开腾讯地图地图
     *
     * @param dlat
     * @param dlon
     * @param dname
     * @param context
     */
    fun openTencent(
        dlat: Double,
        dlon: Double,
        dname: String,
        context: Context
    ) {
        if (checkMapAppsIsExist(context, "com.tencent.map")) {
            val intent = Intent(Intent.ACTION_VIEW)
            // 腾讯地图启动导航 URL Scheme
            val uri = Uri.parse(
                "qqmap://map/routeplan?type=drive&from=我的位置&" +
                        "fromcoord=0,0&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon + "&policy=1&referer=myapp"
            )
            intent.data = uri
            SDActivityManager.getInstance().lastActivity.startActivity(intent)
        }
    }

    /**
     * 可以支持应用有没有安装
     * @param context
     * @param packagename 应用包名
     * @return
     */
    fun checkMapAppsIsExist(
        context: Context,
        packagename: String
    ): Boolean {
        var packageinfo: PackageInfo? = null
        try {
            // getPackageInfo throws when the package is not installed or is not visible to this
            // app; any exception is caught and reported as false.
            packageinfo = context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: Exception) {
            packageinfo = null
            e.printStackTrace()
        }
        return if (packageinfo == null) {
            false
        } else {
            true
        }
    }
}
