/*
 * Response envelope whose result is a flat list of category entries, each with a name, image URL,
 * level and position.
 */
package com.belviria.mall.main.main

import java.io.Serializable

class MainTabModel (
    val code: Int ,
    val exception: String ,
    val logMessage: String ,
    val result: List<ResultModel> ,
    val success: Boolean ,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * Serializable lets MainTabAdapter put an entry into a Bundle.
     */
    class ResultModel (
        val categoryId: String,
        val categoryLevel: Int,
        val categoryName: String,
        val createTime: String,
        val delFlag: Int,
        val id: String,
        val imgUrl: String,
        val modifyTime: String,
        val operatorId: Int,
        val position: Int
    ): Serializable
}
