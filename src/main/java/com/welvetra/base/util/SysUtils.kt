/*
 * Reads app version data and builds a user agent string, each through the application context of
 * the most recent activity held by SDActivityManager, so they rely on that manager having a last
 * activity.
 */
package com.welvetra.base.util

import android.os.Build
import android.webkit.WebSettings
import com.welvetra.base.manager.SDActivityManager

object SysUtils {
    fun getVersionCode(): Long {
            val pm =
                SDActivityManager.instance.lastActivity
                    .applicationContext
                    .packageManager
            val info = pm.getPackageInfo(
                SDActivityManager.instance.lastActivity.applicationContext
                    .packageName, 0
            )

            // From API 28 the full 64-bit version code is read; older releases only offer the int
            // field, which is widened here.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toLong()
            }
        }

    fun getVersionName(): String {
            val pm =
                SDActivityManager.instance.lastActivity
                    .applicationContext
                    .packageManager
            val info = pm.getPackageInfo(
                SDActivityManager.instance.lastActivity
                    .applicationContext.packageName, 0
            )
            return info.versionName
        }

    fun getUserAgent(): String {
            var userAgent: String?
            userAgent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // If the WebView default fails, the JVM http.agent property is used instead.
                try {
                    WebSettings.getDefaultUserAgent(
                        SDActivityManager.instance.lastActivity
                    )
                } catch (e: Exception) {
                    System.getProperty("http.agent")
                }
            } else {
                System.getProperty("http.agent")
            }
            if (userAgent == null) {
                userAgent = ""
            }
            // A fixed prefix and a space go in front, so a missing agent yields just the prefix
            // and a trailing space.
            userAgent = "KING-MALL-APP $userAgent"
            return userAgent
        }
}
