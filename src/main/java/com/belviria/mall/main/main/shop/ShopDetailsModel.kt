/*
 * Models a goods item's detail response: an outer envelope of status fields wraps one Result
 * holding the item's identifiers, prices, flags and a nested list of resource entries.
 */
package com.belviria.mall.main.main.shop

/**
 * The result field is non-null, so an envelope can only be built together with a Result.
 */
data class ShopDetailsModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: Result,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Only goodsInfoResourceUrlList, imgUrl and name have defaults (an empty list and empty
     * strings); every other field must be supplied. createTime and modifyTime are typed Any, so
     * callers must check their type before use.
     */
    data class Result(
        val adaptiveModelIdStr: String,
        val adaptiveModelName: String,
        val assemblyFlag: String,
        val barcode: String,
        val brandName: String,
        val categoryId: String,
        val code: String,
        val companyId: String,
        val companyStoreId: String,
        val createTime: Any,
        val goodsInfoResourceUrlList: List<GoodsInfoResourceUrl> = emptyList(),
        val goodsListImgUrl: String,
        val id: String,
        val model: String,
        val imgUrl: String = "",
        val modifyTime: Any,
        val name: String = "",
        val originalPrice: Double,
        val pinyinCode: String,
        val sharingUrl: String,
        val resourceId: String,
        val retailPrice: Double,
        val selfBuyingMakes: Double,
        val sharingMakes: Double,
        val skuId: String,
        val soldOutFlag: String,
        val specification: String,
        val specifyParamJson: String,
        val unitName: String,
        val upgradeGiftBuyingMakes: Double,
        val upgradeGiftFlag: String,
        val weight: Double
    ) {
        /**
         * One resource entry linked to its goods item through goodsId. Because sort is a String,
         * sorting on it as text puts "10" before "9".
         */
        data class GoodsInfoResourceUrl(
            val createTime: Any,
            val goodsId: String,
            val id: String,
            val modifyTime: Any,
            val resourceId: String,
            val resourceTag: String,
            val resourceUrl: String,
            val sort: String
        )
    }
}
