/*
 * Image-and-text pair, both defaulting to empty strings.
 */
package com.belviria.mall.main.level

class LevelModel(
    val image: String = "",
    val text: String = ""
)
