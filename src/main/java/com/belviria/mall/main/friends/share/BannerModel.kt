/*
 * Holds one poster image URL and whether that poster is chosen.
 */
package com.belviria.mall.main.friends.share

data class BannerModel(val imgUrl: String, var choice : Boolean = false)
