/*
 * Holds the reply to the latest-version query: a status envelope that wraps one Result.
 */
package com.belviria.mall.main.my.update

data class VersionInfoMode(
        val code: Int,
        val exception: String,
        val logMessage: String,
        val result: Result,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
) {
    /**
     * The presenter reads updateFlag, forceUpdateFlage and apkUrl. The flags are Strings compared
     * by equality, so "1" and "01" are treated as different values.
     */
    data class Result(
            val apkUrl: String,
            val appType: Int,
            val createTime: String,
            val delFlag: Int,
            val description: String,
            val forceUpdateFlage: String,
            val id: String,
            val minVersionCode: String,
            val modifyTime: String,
            val sortNum: String,
            val updateFlag: String,
            val versionCode: String,
            val versionName: String
    )
}
