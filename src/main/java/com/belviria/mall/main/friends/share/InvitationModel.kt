/*
 * Holds the invite-friends response: status and envelope fields, plus a Result with banner image
 * URLs, the invitation link and the invite code.
 */
package com.belviria.mall.main.friends.share

data class InvitationModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val imgUrlList: List<String>,
        val invitationLinkUrl: String,
        val inviteCode: String
    )
}
