/*
 * Holds a response envelope whose result is a single HarvestAddressModel.Result, with an Int
 * status code and success and system flags.
 */
package com.belviria.mall.main.my.order.delivery

import com.belviria.mall.main.my.address.HarvestAddressModel

data class DefaultAddressModel(
        val code: Int,
        val exception: String,
        val logMessage: String,
        val result: HarvestAddressModel.Result,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
)
