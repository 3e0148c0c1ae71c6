/*
 * Immutable response envelope with a text code whose result is a list of string key and value
 * pairs.
 */
package com.belviria.mall.model

data class ConfigModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val key: String,
        val value: String
    )
}
