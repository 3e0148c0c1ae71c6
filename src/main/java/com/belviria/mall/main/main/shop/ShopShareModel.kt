/*
 * Holds a response envelope of status fields and a nested Result carrying one shared product's
 * prices, images, invite code and sharer details.
 */
package com.belviria.mall.main.main.shop

data class ShopShareModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
){
    /**
     * Unlike the envelope's vals, every Result field is a var, so callers can change a parsed
     * instance in place.
     */
    data class Result(
        var adaptiveModelName: String,
        var brandName: String,
        var goodsImgUrl: String,
        var goodsName: String,
        var headerImgUrl: String,
        var inviteCode: String,
        var model: String,
        var nickName: String,
        var originalPrice: Double,
        var retailPrice: Double,
        var sharingMakes: Double,
        var specification: String,
        var sharingUrl: String
    )
}
