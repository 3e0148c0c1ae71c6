/*
 * Gson target for the upload response; the presenter reads only result.resource_url, the stored
 * location of the uploaded file.
 */
package com.belviria.mall.main.my.Information.uploadhead

data class UploadModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val id: String,
        val resource_name: String,
        val resource_size: String,
        val resource_url: String
    )
}
