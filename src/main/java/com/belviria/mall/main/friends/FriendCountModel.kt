/*
 * Immutable value holder for status flags, messages, a timestamp and a string result.
 */
package com.belviria.mall.main.friends

data class FriendCountModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: String,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
)
