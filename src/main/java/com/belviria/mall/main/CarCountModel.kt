/*
 * Reply holder with an integer code and an integer result that defaults to 0.
 */
package com.belviria.mall.main

data class CarCountModel(
        val code: Int,
        val exception: String,
        val logMessage: String,
        val result: Int = 0,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
)
