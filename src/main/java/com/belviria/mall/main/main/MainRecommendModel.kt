/*
 * Plain value holders for a response envelope whose result carries two product lists,
 * newLyAddedList and qualityRecommendList; they hold values only and have no behaviour.
 */
package com.belviria.mall.main.main

/**
 * These are ordinary classes, not data classes, so instances compare by identity and get no
 * generated copy or toString. Here code is a String, whereas MainTabModel uses an Int.
 */
class MainRecommendModel (
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: ResultModel,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    class ResultModel (
        val newLyAddedList: List<NewLyAddedModel>,
        val qualityRecommendList: List<QualityRecommendModel>
    ) {
        class NewLyAddedModel (
            val assemblyFlag: String,
            val blockCode: String,
            val blockName: String,
            val createTime: String,
            val goodsId: String,
            val id: String,
            val imgUrl: String,
            val modifyTime: String,
            val name: String,
            val originalPrice: Double,
            val retailPrice: Double,
            val sharingMakes: Double,
            val sort: String,
            val skuId: String,
            val unitName: String
        )

        /**
         * Same fields as NewLyAddedModel except unitName, which is mutable and defaults to an
         * empty string, so a caller may omit it.
         */
        class QualityRecommendModel (
            val assemblyFlag: String,
            val blockCode: String,
            val blockName: String,
            val createTime: String,
            val goodsId: String,
            val id: String,
            val imgUrl: String,
            val modifyTime: String,
            val name: String,
            val originalPrice: Double,
            val retailPrice: Double,
            val sharingMakes: Double,
            val sort: String,
            val skuId: String,
            var unitName: String = ""
        )
    }
}
