/*
 * Holds a status envelope around a Result payload with one member's fan counts, invite code and
 * inviter, whose own inviter field is typed Any so the nesting stops one level down.
 */
package com.belviria.mall.main.friends

data class FriendModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
){
    /**
     * Every count here is a String, so callers must parse it before doing arithmetic; fansTotal
     * alone is var and can be reassigned after construction.
     */
    data class Result(
        val directFansTotal: String,
        val firstEnterFlag: String,
        val grade: String,
        val headerImgUrl: String,
        val indirectFansTotal: String,
        val inviteCode: String,
        val inviter: Inviter,
        val inviterId: String,
        val memberId: String,
        val nickname: String,
        val wechatCode: String,
        var fansTotal: String
    ){
        /**
         * Repeats Result's fields except fansTotal.
         */
        data class Inviter(
            val directFansTotal: String,
            val firstEnterFlag: String,
            val grade: String,
            val headerImgUrl: String,
            val indirectFansTotal: String,
            val inviteCode: String,
            val inviter: Any,
            val inviterId: String,
            val memberId: String,
            val nickname: String,
            val wechatCode: String
        )
    }
}
