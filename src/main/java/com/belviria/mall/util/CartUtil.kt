/*
 * Offers per-shop cart count get, set and delete calls keyed by shop id.
 */
package com.belviria.mall.util

class CartUtil {
    fun getNumber(shopId: String): Int? {
        return 0
    }

    fun delete(shopId: String) {
    }

    fun setNumber(shopId: String, number: Int) {
    }
}
