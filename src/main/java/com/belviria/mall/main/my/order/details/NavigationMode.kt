/*
 * Models a navigation response envelope whose result carries one store's name, contact number,
 * address and coordinates.
 */
package com.belviria.mall.main.my.order.details

/**
 * 导航响应参数
 *
 */
data class NavigationMode(
    val code: Int,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Coordinates arrive as strings; parse them before use.
     */
    data class Result(
        val address: String,
        val latitude: String,
        val longitude: String,
        val mobile: String,
        val storeId: String,
        val storeName: String
    )
}
