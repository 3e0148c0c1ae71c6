/*
 * Holds a response envelope for an app update query: status fields wrap a nullable Result, so
 * callers must handle a missing payload.
 */
package com.belviria.mall.main

data class UpdateAppModel(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result?,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Carries the APK link, version strings and integer flags; versionCode and minVersionCode are
     * strings, so numeric comparison needs parsing first.
     */
    data class Result(
        val apkUrl: String,
        val appType: Int,
        val createTime: String,
        val delFlag: Int,
        val description: String,
        val forceUpdateFlage: Int,
        val id: String,
        val minVersionCode: String,
        val modifyTime: String,
        val sortNum: Int,
        val updateFlag: Int,
        val versionCode: String,
        val versionName: String
    )
}
