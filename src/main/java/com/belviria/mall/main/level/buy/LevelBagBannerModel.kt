package com.belviria.mall.main.level.buy

import com.belviria.mall.main.level.LevelModel

/**
 * Holds one banner page: a grade that picks the background, a title, and its products.
 */
data class LevelBagBannerModel(var grade: Int, var title: String, val details: List<LevelModel>)
