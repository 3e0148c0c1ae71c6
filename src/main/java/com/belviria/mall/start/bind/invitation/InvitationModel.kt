/*
 * Response shape for the system invite-code request; getSysCode reads only result.
 */
package com.belviria.mall.start.bind.invitation

data class InvitationModel (
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: String,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
)
