/*
 * Response envelope: status, log and timestamp fields around a UserModel result.
 */
package com.belviria.mall.main.my

import com.belviria.mall.start.login.phone.UserModel

data class MyModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: UserModel,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
)
