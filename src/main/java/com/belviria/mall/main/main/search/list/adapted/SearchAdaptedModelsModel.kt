/*
 * Response shape for the adapted-model tree: a status envelope whose result groups brand lists
 * under a brand initial.
 */
package com.belviria.mall.main.main.search.list.adapted

data class SearchAdaptedModelsModel(
        val code: String,
        val exception: String,
        val logMessage: String,
        val result: ArrayList<Result>,
        val success: Boolean,
        val system: Boolean,
        val timestamp: String
){
    data class Result(
            val brandInitial: String,
            val brandList: ArrayList<SearchAdaptedModelsListModel>
    )
}
