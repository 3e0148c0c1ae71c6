/*
 * Holds the home page response envelope, whose result groups banner or ad entries into a list of
 * lists of ResultModel.
 */
package com.belviria.mall.main.main

/**
 * 首页数据模型
 */
class MainBannerModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<List<ResultModel>>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    /**
     * One entry; every field, flags and sort included, is a non-null String, so ordering by sort
     * compares text unless it is converted.
     */
    class ResultModel(
        val advertId: String,
        val delFlag: String,
        val extraAttributes: String,
        val id: String,
        val imgUrl: String,
        val mediaCoverImgUrl: String,
        val mediaUrl: String,
        val operatorId: String,
        val page: String,
        val param: String,
        val position: String,
        val redirectFlag: String,
        val redirectType: String,
        val redirectUrl: String,
        val showFlag: String,
        val sort: String,
        val state: String,
        val title: String,
        val type: String
    )
}
