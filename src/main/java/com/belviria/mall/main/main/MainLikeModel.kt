/*
 * Holds one response envelope; its result list carries the items that MainLikeAdapter draws.
 */
package com.belviria.mall.main.main

data class MainLikeModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
){
    /**
     * One list item; unitName is a non-null String, so the adapters call isNotEmpty on it
     * directly.
     */
    data class Result(
        val assemblyFlag: String,
        val blockCode: String,
        val blockName: String,
        val createTime: Any,
        val goodsId: String,
        val id: String,
        val imgUrl: String,
        val modifyTime: Any,
        val name: String,
        val originalPrice: Double,
        val retailPrice: Double,
        val sharingMakes: Double,
        val skuId: String,
        val sort: String,
        val unitName : String
    )
}
