/*
 * Holds a decoded level response: a status envelope with code, success flag, messages and
 * timestamp wrapping a list of Result entries, each carrying a grade, its benefits and upgrade
 * conditions, and the member's nickname and avatar.
 */
package com.belviria.mall.main.level

data class LevelBannerModel(
    val code: String,
    val exception: String,
    val logMessage: String,
    val result: List<Result>,
    val success: Boolean,
    val system: Boolean,
    val timestamp: String
) {
    data class Result(
        val benefitMap: Map<String, String>,
        val bizStatusList: List<String>,
        val currentGradeFlag: Boolean,
        val grade: Int,
        val gradeDescription: String,
        val gradeKey: String,
        val gradeName: String,
        val headerImgUrl: String,
        val memberId: String,
        val nickname: String,
        val upgradeConditionsList: List<String>
    )
}
